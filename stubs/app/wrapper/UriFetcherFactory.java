// Stand-in for Glide UriLoader.LocalUriFetcherFactory.
package app.wrapper;

import android.net.Uri;
import fetch.Fetcher;

public interface UriFetcherFactory {
    Fetcher openContentResolver(Uri uri);
}
