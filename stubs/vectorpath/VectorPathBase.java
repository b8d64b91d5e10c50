// Stand-in for androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.VObject.
package vectorpath;

public abstract class VectorPathBase {
}
