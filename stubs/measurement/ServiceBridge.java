// Stand-in for the GMS service bridge that takes connection failures.
package measurement;

import gmsapi.FailureHandler;
import gmscommon.ConnectionOutcome;

public final class ServiceBridge implements FailureHandler {
    public ConnectionOutcome lastFailure;

    @Override
    public void onConnectionFailed(ConnectionOutcome outcome) {
        lastFailure = outcome;
    }
}
