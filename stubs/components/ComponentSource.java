// Stand-in for Firebase ComponentContainer.
package components;

public interface ComponentSource {
}
