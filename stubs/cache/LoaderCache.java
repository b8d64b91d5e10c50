// Stand-in for Glide's ModelCache.
package cache;

public final class LoaderCache {
    /**
     * The size is ignored and nothing is cached, unlike Glide's LRU ModelCache.
     */
    public LoaderCache(Object size) {
    }
}
