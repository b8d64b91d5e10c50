// Stand-in for the ads SDK's signal generator: where its failures are reported.
package signals;

public final class SignalGenerator {
    public Object reporter;
    public Object reportContext;
}
