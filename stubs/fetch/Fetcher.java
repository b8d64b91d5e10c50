// Stand-in for Glide DataFetcher.
package fetch;

public interface Fetcher {
}
