// Stand-in for grpc's ClientStream.
package rc;

public interface e0_2 {
  void a(qc.n_2 status);

  void h(qc.y_2 compressor);

  void l(qc.s1_2 registry);

  void p(qc.w_2 deadline);

  void k(g0_2 listener);

  void s(String authority);

  void t(s_2 insight);

  void d(int size);

  void e(int size);

  void v();
}
