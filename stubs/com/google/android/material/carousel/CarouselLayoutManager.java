// Stand-in for com.google.android.material.carousel.CarouselLayoutManager (E = parent top).
package com.google.android.material.carousel;

import androidx.recyclerview.widget.r0_2;

public class CarouselLayoutManager extends r0_2 {
    public int E() {
        return recyclerView != null ? recyclerView.getPaddingTop() : 0;
    }
}
