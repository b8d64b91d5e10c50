// Stand-in for Glide HttpGlideUrlLoader.
package loaders;

import app.wrapper.Loader;
import cache.LoaderCache;

public final class UrlLoader implements Loader {
    public final LoaderCache cache;

    public UrlLoader(LoaderCache cache) {
        this.cache = cache;
    }
}
