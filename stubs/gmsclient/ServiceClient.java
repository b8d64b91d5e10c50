// Stand-in for BaseGmsClient. Play services are absent here, so asking for the remote service reports
// SERVICE_MISSING (1) to the failure listener.
package gmsclient;

import gmscommon.ConnectionOutcome;
import java.util.Collections;
import java.util.Set;

public class ServiceClient {
    public ConnectionFailureListener failureListener;

    public Set getScopes() {
        return Collections.emptySet();
    }

    public void getRemoteService(Object accountAccessor, Set scopes) {
        if (failureListener != null) {
            failureListener.onConnectionFailed(new ConnectionOutcome(1));
        }
    }
}
