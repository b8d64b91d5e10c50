/*
 * Names which of four ad loads failed, with one constant per load source.
 */
package ads;

/** A failed ad load, as reported to the ad manager. */
public enum AdEvent {
  PRIMARY_LOAD_FAILED,
  SECONDARY_LOAD_FAILED,
  RESPONSE_LOAD_FAILED,
  CACHED_LOAD_FAILED
}
