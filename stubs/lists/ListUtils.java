// Stand-in for Firebase's immutable list copy.
package lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListUtils {
    public static List copyOf(List list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
