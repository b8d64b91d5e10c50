/*
 * Two static, writable strings shared by the request code; the private constructor keeps the class
 * from being instantiated.
 */
package config;

/** The API's request-signing settings; the backend holds the private key matching publicKey. */
public final class AppConfig {
    public static String headerValue = "";
    public static String publicKey = "";

    private AppConfig() {
    }
}
