// Stand-in for androidx.core.graphics.ColorUtils.
package colors;

public final class ColorMath {
    public static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();

    private ColorMath() {
    }
}
