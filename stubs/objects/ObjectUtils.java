// Stand-in for ObjectsCompat.
package objects;

import java.util.Objects;

public final class ObjectUtils {
    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
