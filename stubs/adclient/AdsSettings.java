// Stand-in for the ads SDK's settings: flag values (defaults unless overridden by config).
package adclient;

import com.google.android.gms.internal.ads.xd_2;
import java.util.HashMap;
import java.util.Map;

public final class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();
    public final FlagStore flagStore = new FlagStore();

    public static final class FlagStore {
        public final Map<xd_2, Object> overrides = new HashMap<>();

        public Object a(xd_2 flag) {
            return overrides.containsKey(flag) ? overrides.get(flag) : flag.a;
        }
    }
}
