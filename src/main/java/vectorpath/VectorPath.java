/*
 * Holds a named vector path as an array of segments. New path data is either copied into the
 * existing segments, when the two paths are compatible, or stored as a deep copy.
 */
package vectorpath;

import graphics.PathSegment;
import graphics.PathParser;

public abstract class VectorPath extends VectorPathBase {

    public String pathName;
    public int pathFlag;

    public PathSegment[] getPathData() {
        return pathData;
    }

    public String getPathName() {
        return pathName;
    }

    public int flags = 0;

    public PathSegment[] pathData = null;

    public void setPathData(PathSegment[] morphTo) {
        // When PathParser.canMorph accepts the pair, the existing segment objects are reused and
        // overwritten, so holders of the old array see the new values. The loop indexes pathData
        // using morphTo's segment and parameter counts.
        if (!PathParser.canMorph(pathData, morphTo)) {
            pathData = PathParser.deepCopy(morphTo);
        } else {
            PathSegment[] pathOriginal = pathData;
            // Copy the data from node to path.
            for (int i = 0; i < morphTo.length; i++) {
                pathOriginal[i].type = morphTo[i].type;
                for (int j = 0; j < morphTo[i].params.length; j++) {
                    pathOriginal[i].params[j] = morphTo[i].params[j];
                }
            }
        }
    }

    public VectorPath() {

    }

    /**
     * The copy constructor deep-copies the segments, so morphing one path never changes the other.
     * The flags field is not copied and starts at 0.
     */
    public VectorPath(VectorPath path) {
        this.pathName = path.pathName;
        this.pathFlag = path.pathFlag;
        this.pathData = PathParser.deepCopy(path.pathData);
    }
}
