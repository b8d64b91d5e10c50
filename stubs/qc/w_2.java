// Stand-in for grpc's Deadline.
package qc;

public final class w_2 {}
