// Stand-in for androidx.core.graphics.PathParser (canMorph, deepCopyNodes).
package graphics;

public final class PathParser {
    private PathParser() {
    }

    public static boolean canMorph(PathSegment[] from, PathSegment[] to) {
        if (from == null || to == null || from.length != to.length) {
            return false;
        }
        for (int i = 0; i < from.length; i++) {
            if (from[i].type != to[i].type || from[i].params.length != to[i].params.length) {
                return false;
            }
        }
        return true;
    }

    public static PathSegment[] deepCopy(PathSegment[] source) {
        if (source == null) {
            return null;
        }
        PathSegment[] copy = new PathSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathSegment(source[i].type, source[i].params.clone());
        }
        return copy;
    }
}
