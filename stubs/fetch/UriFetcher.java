// Stand-in for Glide LocalUriFetcher: the resolver, uri and data kind it opens.
package fetch;

import android.content.ContentResolver;
import android.net.Uri;

public final class UriFetcher implements Fetcher {
    public final ContentResolver resolver;
    public final Uri uri;
    public final int kind;

    public UriFetcher(ContentResolver resolver, Uri uri, int kind) {
        this.resolver = resolver;
        this.uri = uri;
        this.kind = kind;
    }
}
