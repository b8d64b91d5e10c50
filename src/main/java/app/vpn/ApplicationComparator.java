/*
 * Sorts apps alphabetically by label without regard to case; a null label on either side throws
 * NullPointerException.
 */
package app.vpn;

import com.brilelin.ovpn.data.models.Application;

import java.util.Comparator;

/** Orders apps by label, ignoring case. */
final class ApplicationComparator implements Comparator<Application> {
    @Override
    public int compare(Application first, Application second) {
        return first.label.compareToIgnoreCase(second.label);
    }
}
