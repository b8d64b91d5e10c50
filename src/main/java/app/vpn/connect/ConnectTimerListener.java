/*
 * Drives a VPN session countdown. Each tick refreshes the service notification with the network
 * level and the remaining time. When the service's connection manager is an attached HomeFragment,
 * it also redraws that fragment's progress bar and time text. At zero the VPN is stopped.
 */
package app.vpn.connect;

import android.widget.TextView;

import app.vpn.HomeFragment;
import databinding.ConnectBinding;

import checks.Checks;
import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.services.VPNService;

import java.util.Arrays;
import java.util.Locale;

import core.ConnectionLevel;
import core.NetworkUtils;
import strings.StringDecoder;
import timer.CountDownTimer;

public final class ConnectTimerListener extends CountDownTimer {

    public final VPNService service;

    public ConnectTimerListener(VPNService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onFinish() {
        service.stopVpn();
    }

    @Override
    public final void onTick(long millis) {
        ConnectionLevel cLevel = NetworkUtils.level;
        Checks.checkNotNullExpressionValue(StringDecoder.decode(-68322652892930L), cLevel);
        VPNService service = this.service;
        // The notification uses the tick argument, while the views below read the inherited
        // millisLeft and millisInFuture fields.
        service.updateNotification(cLevel, millis);
        ConnectionManager manager = service.connectionManager;
        if (manager != null) {
            // The manager must be a HomeFragment for this cast to succeed.
            HomeFragment homeFragment = (HomeFragment) manager;
            StringDecoder.decode(-51460611288834L);
            // Views change only while the fragment is added. For example, a millisLeft of 90000
            // out of 180000 gives a progress of 50.
            if (homeFragment.isAdded()) {
                ((ConnectBinding) homeFragment.getBinding()).progressBar.setProgress((int) ((float) millisLeft / millisInFuture * 100));

                TextView timeText = ((ConnectBinding) homeFragment.getBinding()).timeText;
                Object[] args = new Object[1];
                long totalSeconds = millisLeft / 1000;
                long sixty = 60;
                // For example, 3725000 ms gives 3725 s and 62 min, which is 1 h, 2 min and 5 s,
                // shown as 01:02:05.
                long totalMinutes = totalSeconds / sixty;
                long hours = totalMinutes / sixty;
                String formatted = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                        Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(totalMinutes % sixty), Long.valueOf(totalSeconds % sixty)}, 3));
                Checks.checkNotNullExpressionValue("format(locale, format, *args)", formatted);
                args[0] = formatted;
                timeText.setText(homeFragment.getString(R.string.time_left, args));
            }
        }
    }
}
