// Stand-in for BaseGmsClient.ConnectionProgressReportCallbacks.
package gmsclient;

import gmscommon.ConnectionOutcome;

public interface ServiceBindingCallbacks {
    void onResultReceived(ConnectionOutcome outcome);
}
