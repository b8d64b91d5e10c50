// Stand-in for Glide MultiModelLoaderFactory.
package app.wrapper;

public final class LoaderRegistry {
}
