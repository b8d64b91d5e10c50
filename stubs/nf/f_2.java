// Stand-in for okio's Buffer, as grpc's okhttp transport names it.
package nf;

public final class f_2 {}
