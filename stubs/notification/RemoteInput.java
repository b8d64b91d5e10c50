// Stand-in for androidx.core.app.RemoteInput: only used as an (always empty) array type by the caller.
package notification;

public final class RemoteInput {
    private RemoteInput() {
    }
}
