// Stand-in for DataStore's InitializerApi: a runs the migration step.
package z0;

public interface c0_2 {
  Object a(f_2 step);
}
