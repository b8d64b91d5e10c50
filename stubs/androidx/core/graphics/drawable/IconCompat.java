// Stand-in for androidx.core.graphics.drawable.IconCompat (resource icons only).
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Icon;

public final class IconCompat {
    private final String resPackage;
    private final int resId;

    private IconCompat(String resPackage, int resId) {
        this.resPackage = resPackage;
        this.resId = resId;
    }

    public static IconCompat createWithResource(Resources res, String pkg, int resId) {
        // No checks here, whereas androidx rejects a null package or a zero resource id.
        return new IconCompat(pkg, resId);
    }

    public Icon toIcon() {
        return Icon.createWithResource(resPackage, resId);
    }
}
