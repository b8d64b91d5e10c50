// Stand-in for Firebase ComponentFactory.
package components;

public interface InstanceFactory {
    Object combineResults(ComponentSource source);
}
