// Stand-in for grpc's OkHttpWritableBuffer.
package sc;

public final class u_2 {
  public final nf.f_2 buffer;
  public final int writableBytes;

  public u_2(nf.f_2 buffer, int writableBytes) {
    this.buffer = buffer;
    this.writableBytes = writableBytes;
  }
}
