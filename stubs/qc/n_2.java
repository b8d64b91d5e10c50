// Stand-in for grpc's Status.
package qc;

public final class n_2 {}
