// Stand-in for the measurement SDK's config flags.
package measurement;

public final class MeasurementFlags {
    public static final MeasurementFlags SESSION_RESET_FLAG = new MeasurementFlags();
    public static final MeasurementFlags AIB_FLAG = new MeasurementFlags();
    public static final MeasurementFlags FIRST_REFERRER_FLAG = new MeasurementFlags();
}
