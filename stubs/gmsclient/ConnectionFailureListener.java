// Stand-in for BaseGmsClient.BaseOnConnectionFailedListener.
package gmsclient;

import gmscommon.ConnectionOutcome;

public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionOutcome outcome);
}
