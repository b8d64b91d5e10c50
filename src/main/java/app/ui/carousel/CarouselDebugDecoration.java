/*
 * Draws one vertical line per stored keyline over a RecyclerView laid out by a
 * CarouselLayoutManager, as a debugging aid. The keylines list is replaced from outside. Each draw
 * pass resets the stroke width from a dimension resource and recomputes the line colour.
 */
package app.ui.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o0_2;
import androidx.recyclerview.widget.r0_2;

import colors.ColorMath;

import com.appatsi.safeharborvpn.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Debugging decoration which draws current keyline positions.
 */
public final class CarouselDebugDecoration extends o0_2 {
  public final Paint debugPaint = new Paint();

  /**
   * Starts as an empty unmodifiable list, so nothing is drawn until another list is assigned.
   */
  public List<Keyline> keylines = Collections.unmodifiableList(new ArrayList<>());

  public CarouselDebugDecoration() {
    // Both values are overwritten in c before any line is drawn.
    debugPaint.setStrokeWidth(5f);
    debugPaint.setColor(Color.MAGENTA);
  }

  /**
   * The parent's layout manager must be a CarouselLayoutManager or the casts throw
   * ClassCastException; with no keylines the casts are never reached.
   */
  @Override
  public final void c(Canvas c, RecyclerView parent) {
    debugPaint.setStrokeWidth(
        parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
    for (Keyline keyline : keylines) {
      ThreadLocal tempArray = ColorMath.TEMP_ARRAY;
      // Blends magenta towards blue with a ratio of zero.
      float inverseRatio = 1.0f - 0.0f;
      // With a ratio of zero each channel equals magenta's. For example, red is 255 * 1.0 = 255,
      // so the colour stays alpha 255, red 255, green 0, blue 255.
      float alpha = Color.alpha(Color.BLUE) * 0.0f + Color.alpha(Color.MAGENTA) * inverseRatio;
      float red = Color.red(Color.BLUE) * 0.0f + Color.red(Color.MAGENTA) * inverseRatio;
      float green = Color.green(Color.BLUE) * 0.0f + Color.green(Color.MAGENTA) * inverseRatio;
      float blue = Color.blue(Color.BLUE) * 0.0f + Color.blue(Color.MAGENTA) * inverseRatio;
      debugPaint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
      float top = ((CarouselLayoutManager) parent.getLayoutManager()).E();
      r0_2 layoutManager = (CarouselLayoutManager) parent.getLayoutManager();
      // Both ends use keyline.locOffset as x, so each line is vertical.
      c.drawLine(
          keyline.locOffset,
          top,
          keyline.locOffset,
          layoutManager.o - layoutManager.B(),
          debugPaint);
    }
  }

}
