// Stand-in for androidx.core.graphics.PathParser.PathDataNode.
package graphics;

public final class PathSegment {
    public char type;
    public float[] params;

    public PathSegment(char type, float[] params) {
        this.type = type;
        this.params = params;
    }
}
