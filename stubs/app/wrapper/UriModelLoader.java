// Stand-in for Glide UriLoader: opens a uri through its fetcher factory.
package app.wrapper;

import android.net.Uri;
import fetch.Fetcher;

public final class UriModelLoader implements Loader {
    private final UriFetcherFactory factory;

    public UriModelLoader(UriFetcherFactory factory) {
        this.factory = factory;
    }

    public Fetcher fetcher(Uri uri) {
        return factory.openContentResolver(uri);
    }
}
