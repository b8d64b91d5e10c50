// Stand-in for a measurement SDK flag set.
package com.google.android.gms.internal.measurement;

public final class n7_2 {
}
