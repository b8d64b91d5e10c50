// Stand-in for grpc's ClientStreamListener.
package rc;

public interface g0_2 {}
