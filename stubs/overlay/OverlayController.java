// Stand-in for the ads SDK's overlay controller; with no web view, events go to the platform log.
package overlay;

import android.util.Log;
import java.util.Map;

public final class OverlayController {
    public String overlaySessionId;
    public Object overlayState;
    public boolean overlayShown;

    public void dispatchEvent(String name, Map params) {
        Log.i("Overlay", name + " " + params);
    }
}
