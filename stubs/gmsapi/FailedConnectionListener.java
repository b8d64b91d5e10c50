// Stand-in for GMS OnConnectionFailedListener.
package gmsapi;

import gmscommon.ConnectionOutcome;

public interface FailedConnectionListener {
    void onConnectionFailed(ConnectionOutcome outcome);
}
