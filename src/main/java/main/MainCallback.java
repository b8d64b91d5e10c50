/*
 * Kind 1 treats the argument as an IconDrawable, sizes it to 14 with IconSizes.applySize and tints
 * it with the primary colour. Every other kind casts the argument to Boolean for setVipVisible.
 */
package main;

import android.content.res.ColorStateList;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.activities.MainActivity;

import icons.IconDrawable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sizing.IconSizes;

/** MainActivity's one-argument lambdas: 0 and 2 show the billing result (VIP or not), 1 styles the servers icon. */
public final class MainCallback implements Function1 {
    private final MainActivity activity;
    private final int kind;

    public MainCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // An argument of the wrong type for its kind fails here with a ClassCastException.
        if (kind == 1) {
            IconDrawable icon = (IconDrawable) value;
            IconSizes.applySize(icon, 14);
            icon.setColors(ColorStateList.valueOf(activity.getColor(R.color.primary)));
        } else {
            activity.setVipVisible((Boolean) value);
        }
        return Unit.INSTANCE;
    }
}
