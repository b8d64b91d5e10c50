/*
 * Implements a single Function1 that runs one of several unrelated callback bodies, chosen by
 * caseIndex. Each body casts capture to the type that body needs, so caseIndex and capture have to
 * be paired correctly when the object is built; a wrong pairing fails with ClassCastException.
 * Cases 0, 2 and 11 pass a completion Throwable to handleCompletion, where null means normal
 * completion. The other cases match view names, handle a purchase-query result, style an icon,
 * finish an activity, apply a server choice, act as collection, regex and substring helpers, map
 * exceptions, or mark a connection as failed.
 */
package app.async;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.vpn.ServersFragment;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.activities.IntroActivity;
import com.brilelin.ovpn.activities.MainActivity;
import com.brilelin.ovpn.data.models.Server;
import com.brilelin.ovpn.helpers.AdsManager;
import com.google.android.gms.internal.ads.if0;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import logging.AppLogger;
import ads.AppConfig;
import ads.AppPrefs;

import results.Results;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import checks.Checks;
import kotlin.text.StringsKt;
import kotlin.text.MatchGroupCollection;
import base.BaseActivity;
import kotlin.Unit;
import kotlin.Result.Failure;
import notification.SecurityConstants;
import view.ViewRegistry;
import view.ViewNames;
import kotlin.collections.CollectionsKt;
import kotlin.collections.AbstractCollection;
import jobs.FutureJob;
import futures.ResultFuture;
import tasks.CompletionTask;
import intro.IntroCallback;
import icons.IconDrawable;
import sizing.IconSizes;
import screens.ThemedScreen;
import strings.StringDecoder;
import databinding.ServerViewBinding;
import kotlin.ranges.IntRange;
import net.Payload;
import netutil.NetDefaults;
import connection.Connection;

/* One function object shared by several lambdas; caseIndex selects the body that runs. */
public final class CallbackLambda extends Lambda implements Function1 {
    /**
     * Values 0 to 11 each have their own branch in invoke. Any other value takes the default
     * branch, which expects an IOException argument.
     */
    public final int caseIndex;
    /**
     * The object the selected body acts on. Its runtime type must match the cast in that case.
     */
    public final Object capture;

    public CallbackLambda(int caseIndex, Object capture) {
        // An arity of one matches the single-argument Function1 contract.
        super(1);
        this.caseIndex = caseIndex;
        this.capture = capture;
    }

    /**
     * Only indices 0, 2 and 11 have a real branch here. Every other index reaches the default
     * branch, which ends in throw null and so never returns normally.
     */
    public final void handleCompletion(Throwable th) {
        switch (this.caseIndex) {
            case 0:
                // On failure, a FinalState carrying the error is queued for the store before its
                // path is released. On success nothing is queued.
                if (th != null) {
                    ((FileStore) this.capture).updates.offer(new FinalState(th));
                }
                // The path is removed from ACTIVE_FILES under FileStore.LOCK on both success and
                // failure, so the same absolute path can be claimed again.
                Object lock = FileStore.LOCK;
                FileStore store = (FileStore) this.capture;
                synchronized (lock) {
                    FileStore.ACTIVE_FILES.remove(store.getFile().getAbsolutePath());
                }
                return;
            default:
                if0.t(this.capture);
                throw null;
            case 2:
                if (th == null) {
                    // On normal completion the future must already be done, otherwise this throws
                    // IllegalArgumentException.
                    if (!((FutureJob) this.capture).future.isDone()) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                    return;
                } else if (th instanceof CancellationException) {
                    ((FutureJob) this.capture).future.cancel(true);
                    return;
                } else {
                    ResultFuture future = ((FutureJob) this.capture).future;
                    // Other failures are unwrapped one level. For example, a wrapper whose cause
                    // is an IOException fails the future with that IOException, while an exception
                    // with no cause is passed through unchanged.
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        cause = th;
                    }
                    future.setException(cause);
                    return;
                }
            case 11:
                ((CompletionTask) this.capture).complete();
                return;
        }
    }

    @Override
    public final Object invoke(Object any) {
        // Cases that run only for their side effects return this value.
        Unit unitValue = Unit.INSTANCE;
        int i = this.caseIndex;
        Object captured = this.capture;
        switch (i) {
            case 0:
                handleCompletion((Throwable) any);
                return unitValue;
            case 1:
                // Acts as a predicate over map entries. It returns true when the name ViewNames
                // gives the entry's view is in the captured collection.
                Map.Entry entry = (Map.Entry) any;
                Checks.checkNotNullParameter("entry", entry);
                Iterable iterable = (Collection) captured;
                View view = (View) entry.getValue();
                WeakHashMap weakHashMap = ViewRegistry.cache;
                return CollectionsKt.contains(iterable, ViewNames.nameOf(view));
            case 2:
                handleCompletion((Throwable) any);
                return unitValue;
            case 3:
                // The flag is the purchase query result. True skips straight into the app; false
                // shows an ad with an IntroCallback built for the same activity.
                boolean booleanValue = ((Boolean) any).booleanValue();
                AppLogger.logger.debug("queryPurchases success " + booleanValue);
                if (booleanValue) {
                    IntroActivity.continueToApp((IntroActivity) captured);
                } else {
                    AdsManager.Companion.getClass();
                    AdsManager manager = AdsManager.getInstance();
                    IntroActivity introActivity = (IntroActivity) captured;
                    manager.showAd(introActivity, new IntroCallback(introActivity, 1));
                }
                return unitValue;
            case 4:
                // Sizes the icon to 14 and tints it with R.color.primary taken from the screen's
                // context. If res is uninitialized, throwUninitializedProperty is called first.
                IconDrawable icon = (IconDrawable) any;
                Checks.checkNotNullParameter("$this$apply", icon);
                IconSizes.applySize(icon, 14);
                int color = SecurityConstants.getColor(((ThemedScreen) captured).context, R.color.primary);
                if (icon.res == null) {
                    Checks.throwUninitializedProperty("res");
                    throw null;
                }
                icon.setColors(ColorStateList.valueOf(color));
                return unitValue;
            case 5:
                // Receives the back-press callback and finishes the captured activity through
                // safeFinishAfterTransition.
                androidx.activity.o_2 callback = (androidx.activity.o_2) any;
                Checks.checkNotNullParameter("$this$addCallback", callback);
                ((BaseActivity) captured).safeFinishAfterTransition();
                return unitValue;
            case 6:
                // A non-free server is rejected with a short toast unless the app state is
                // premium. Otherwise its id is saved, the header views are refreshed, and the main
                // fragment is shown.
                Server server = (Server) any;
                Checks.checkNotNullParameter("server", server);
                if (!server.isFree() && !AppConfig.INSTANCE.getState().premium) {
                    Toast.makeText(((ServersFragment) captured).requireContext(), R.string.premium_server, Toast.LENGTH_SHORT).show();
                } else {
                    AppPrefs prefs = AppPrefs.INSTANCE;
                    int id = server.getId();
                    prefs.getClass();
                    // The id is stored under a key produced by StringDecoder. apply() writes the
                    // preference asynchronously.
                    AppPrefs.getPreferences().edit().putInt(StringDecoder.decode(-62253864103682L), id).apply();
                    ServersFragment fragment = (ServersFragment) captured;
                    int currentMode = ServersFragment.mode;
                    AppCompatImageView flagImage = ((ServerViewBinding) fragment.getBinding()).flagImage;
                    // Each binding view is null-checked, so a layout without that view simply
                    // skips the update.
                    if (flagImage != null) {
                        // If R.drawable.ic_auto cannot be loaded, the flag image is cleared rather
                        // than left showing the old flag.
                        Drawable drawable = fragment.getDrawableOrNull(R.drawable.ic_auto);
                        flagImage.setImageDrawable(drawable != null ? server.getFlagDrawable(fragment.requireContext(), drawable) : null);
                    }
                    TextView locationText = ((ServerViewBinding) fragment.getBinding()).locationText;
                    if (locationText != null) {
                        locationText.setText(server.getLocationName(fragment.requireContext()));
                    }
                    String city = server.getCity();
                    // A blank city hides the city view entirely; otherwise it is made visible and
                    // filled in.
                    if (StringsKt.isBlank(city)) {
                        View cityView = ((ServerViewBinding) fragment.getBinding()).cityText;
                        if (cityView != null) {
                            cityView.setVisibility(View.GONE);
                        }
                    } else {
                        View cityView = ((ServerViewBinding) fragment.getBinding()).cityText;
                        if (cityView != null) {
                            cityView.setVisibility(View.VISIBLE);
                        }
                        TextView cityText = ((ServerViewBinding) fragment.getBinding()).cityText;
                        if (cityText != null) {
                            cityText.setText(city);
                        }
                    }
                    // The previously connected server is read from this fragment's arguments. The
                    // new bundle carries the chosen server under the same key.
                    BaseBundle arguments = fragment.getArguments();
                    Server connectedServer = (Server) (arguments != null ? arguments.get("connected_server") : null);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("connected_server", server);
                    MainActivity mainActivity = (MainActivity) fragment.activity;
                    if (mainActivity != null) {
                        // The flag is false only when the same server is picked again. With
                        // connected id 5, picking 5 passes false and picking 7 passes true; with
                        // no connected server it passes true.
                        mainActivity.showMainFragment(bundle, !(connectedServer != null && connectedServer.getId() == server.getId()));
                    }
                }
                return unitValue;
            case 7:
                // Turns one element into text for a collection's string form. The collection
                // itself is printed as a placeholder so that a self-containing collection does not
                // recurse.
                return any == (AbstractCollection) captured ? "(this Collection)" : String.valueOf(any);
            case 8:
                // Looks up the match group at the given index in the captured collection.
                return ((MatchGroupCollection) captured).get(((Number) any).intValue());
            case 9:
                IntRange range = (IntRange) any;
                Checks.checkNotNullParameter("it", range);
                // Returns the part of the captured text covered by the given range.
                return kotlin.text.StringsKt.substring((CharSequence) captured, range);
            case 10:
                // Runs the captured mapper on the exception and keeps the result only if its
                // message equals the original's message or the original's toString(). For example,
                // if the original message is "x", a mapped message of "x" is kept and "y" gives
                // null. If the mapper throws, null is returned.
                Throwable th = (Throwable) any;
                Function1 function = (Function1) captured;
                Object value;
                try {
                    Throwable mapped = (Throwable) function.invoke(th);
                    value = mapped;
                    if (!Checks.areEqual(th.getMessage(), mapped.getMessage()) && !Checks.areEqual(mapped.getMessage(), th.toString())) {
                        value = null;
                    }
                } catch (Throwable th2) {
                    value = Results.failure(th2);
                }
                return (Throwable) (value instanceof Failure ? null : value);
            case 11:
                handleCompletion((Throwable) any);
                return unitValue;
            default:
                // The IOException is only null-checked. Its only effect is to mark the captured
                // connection as failed.
                Checks.checkNotNullParameter("it", (IOException) any);
                Payload payload = NetDefaults.EMPTY_PAYLOAD;
                ((Connection) captured).failed = true;
                return unitValue;
        }
    }
}
