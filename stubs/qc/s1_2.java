// Stand-in for grpc's DecompressorRegistry.
package qc;

public final class s1_2 {}
