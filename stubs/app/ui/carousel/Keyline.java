// Stand-in for com.google.android.material.carousel.KeylineState.Keyline (no field is read).
package app.ui.carousel;

public final class Keyline {
}
