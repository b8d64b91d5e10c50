// Stand-in for a view-visibility callback.
package views;

public interface VisibilityCallback {
    void onVisibilityChanged(int visibility);
}
