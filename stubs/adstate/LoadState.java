// Stand-in for the ads SDK's AdError.
package adstate;

public class LoadState {}
