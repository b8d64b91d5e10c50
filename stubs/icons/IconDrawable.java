// Stand-in for Iconics' IconicsDrawable: draws the icon's glyph in its tint at its size (no icon font here,
// so the default typeface draws it).
package icons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;

public class IconDrawable extends Drawable {
    public Resources res;
    private final FontIcons icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int sizePx = -1;

    public IconDrawable(Context context, FontIcons icon) {
        this.res = context.getResources();
        this.icon = icon;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IconDrawable apply(Function1 block) {
        block.invoke(this);
        invalidateSelf();
        return this;
    }

    public void setColors(ColorStateList colors) {
        // Only the default colour is used, so state changes never recolour the icon, unlike
        // Iconics.
        paint.setColor(colors.getDefaultColor());
        invalidateSelf();
    }

    public void setSizePx(int px) {
        sizePx = px;
        setBounds(0, 0, px, px);
    }

    @Override
    public int getIntrinsicWidth() {
        return sizePx;
    }

    @Override
    public int getIntrinsicHeight() {
        return sizePx;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setTextSize(getBounds().height());
        canvas.drawText(String.valueOf(icon.character), getBounds().exactCenterX(), getBounds().bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
