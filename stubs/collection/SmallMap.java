// Stand-in for androidx ArrayMap.
package collection;

import java.util.HashMap;

public final class SmallMap extends HashMap<Object, Object> {
    public SmallMap(int capacity) {
        super(capacity);
    }
}
