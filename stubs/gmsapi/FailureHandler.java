// Stand-in for the GMS connection-failure handler that listeners forward to.
package gmsapi;

import gmscommon.ConnectionOutcome;

public interface FailureHandler {
    void onConnectionFailed(ConnectionOutcome outcome);
}
