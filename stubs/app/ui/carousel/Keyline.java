// Stand-in for com.google.android.material.carousel.KeylineState.Keyline: only its offset is read.
package app.ui.carousel;

public final class Keyline {
    /** The keyline's position along the carousel. */
    public float locOffset;
}
