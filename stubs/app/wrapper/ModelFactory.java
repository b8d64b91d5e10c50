// Stand-in for Glide ModelLoaderFactory.
package app.wrapper;

public interface ModelFactory {
    Loader createComponent(LoaderRegistry registry);
}
