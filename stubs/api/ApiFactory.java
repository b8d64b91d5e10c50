// Stand-in for a merged library singleton that NoOpCallbacks only constructs.
package api;

public final class ApiFactory {
  public ApiFactory(int kind) {}
}
