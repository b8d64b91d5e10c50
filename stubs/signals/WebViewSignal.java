// Stand-in for the ads SDK's signal-collection web view.
package signals;

public final class WebViewSignal {
}
