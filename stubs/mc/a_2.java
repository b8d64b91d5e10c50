// Stand-in for okhttp's Dns role (its method is not overridden here).
package mc;

public interface a_2 {}
