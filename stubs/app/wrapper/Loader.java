// Stand-in for Glide ModelLoader.
package app.wrapper;

public interface Loader {
}
