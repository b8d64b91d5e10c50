// Stand-in for grpc's OkHttpWritableBuffer.
package sc;

public final class u_2 {
  public final okio.Buffer buffer;
  public final int writableBytes;

  public u_2(okio.Buffer buffer, int writableBytes) {
    this.buffer = buffer;
    this.writableBytes = writableBytes;
  }
}
