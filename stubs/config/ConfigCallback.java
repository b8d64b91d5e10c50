// Stand-in for the ads SDK's InitializationStatus.
package config;

public final class ConfigCallback {}
