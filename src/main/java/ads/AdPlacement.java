/*
 * Keys ad loads by placement; the app-open start placement is the only one.
 */
package ads;

/** Where an ad is loaded for; START is the app-open ad shown when the main screen starts. */
public enum AdPlacement {
  START
}
