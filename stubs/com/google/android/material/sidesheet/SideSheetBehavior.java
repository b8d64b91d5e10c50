// Stand-in for material SideSheetBehavior: child width l, parent width m, inner margin n.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    public int l;
    public int m;
    public int n;
}
