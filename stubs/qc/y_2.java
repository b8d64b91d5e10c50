// Stand-in for grpc's Compressor.
package qc;

public final class y_2 {}
