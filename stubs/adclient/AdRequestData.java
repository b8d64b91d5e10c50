// Stand-in for the ads SDK's AdRequest builder data: network extras and test device ids.
package adclient;

import android.os.Bundle;
import java.util.HashSet;
import java.util.Set;

public final class AdRequestData {
    public final Bundle networkExtras = new Bundle();
    public final Set<String> testDevices = new HashSet<>();
}
