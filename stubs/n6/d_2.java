// Stand-in for grpc's TimeProvider role (its method is not overridden here).
package n6;

public interface d_2 {}
