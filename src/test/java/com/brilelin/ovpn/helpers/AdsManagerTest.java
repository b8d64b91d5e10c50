/*
 * Checks AdsManager and its callbacks with ads and consent classes whose loads are answered from
 * the static MobileAds.fills map, keyed by ad unit id. A test puts in the object a unit should
 * yield, then asserts what the manager holds. setUp stores the unit ids through NoOpCallbacks, the
 * same path a server reply takes. tearDown empties the fills and clears the premium flag on the
 * shared AppConfig state.
 */
package com.brilelin.ovpn.helpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.RemoteException;

import com.brilelin.ovpn.activities.MainActivity;
import com.brilelin.ovpn.data.models.AdIds;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.*;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.*;

import ads.*;
import app.callbacks.*;
import broadcast.LocalBroadcasts;
import config.ConfigCallback;
import errors.AdError;
import loaders.AdLoader;
import mobileads.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import retrofit2.Call;
import retrofit2.Response;
import strings.StringDecoder;
import com.google.android.gms.ads.RequestConfiguration;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
  private Activity act;
  /**
   * JUnit makes a new test instance per method, so each test gets its own AdsManager and counter.
   */
  private final AdsManager m = new AdsManager();
  /**
   * A one-element array, so lambdas, which may only capture effectively final locals, can still
   * count completions.
   */
  private final int[] runs = {0};
  /**
   * A dynamic proxy where every Call method returns null. A method with a primitive return type
   * would throw if called through it.
   */
  private final Call<AdIds> call = (Call<AdIds>) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Call.class}, (p, x, a) -> null);

  @Before
  public void setUp() {
    // get without setup gives an activity that has not gone through onCreate.
    act = Robolectric.buildActivity(Activity.class).get();
    String json = "{\"abi\":\"b\",\"aii\":\"inter\",\"aai\":\"open\",\"ani\":\"n\",\"ari\":\"reward\",\"arii\":\"ri\"}";
    // The JSON is parsed into AdIds and delivered as a successful reply. The tests rely on the
    // stored ids inter, open and reward matching the keys they put in MobileAds.fills.
    new NoOpCallbacks().onResponse(call, Response.success(new Gson().fromJson(json, AdIds.class)));
  }

  @After
  public void tearDown() {
    MobileAds.fills.clear();
    AppConfig.INSTANCE.getState().premium = false;
  }

  @Test
  public void adUnitIdsAreStoredUnderTheirKeys() {
    assertEquals("inter", AppPrefs.getPreferences().getString(StringDecoder.decode(-63104267628290L), null));
    // A 500 reply and a network failure must both leave the stored ids unchanged.
    new NoOpCallbacks().onResponse(call, Response.error(500, okhttp3.ResponseBody.create("", null)));
    new NoOpCallbacks().onFailure(call, new RuntimeException("x"));
    assertEquals("open", AppPrefs.getPreferences().getString(StringDecoder.decode(-63168692137730L), null));
  }

  @Test
  public void interstitialSlotsLoadShowAndReload() {
    AdLoader first = new AdLoader();
    AdLoader next = new AdLoader();
    MobileAds.fills.put("inter", first);
    // proceed loads the interstitial unit and takes the fill for inter as primaryLoader.
    m.proceed(act);
    assertSame(first, m.primaryLoader);
    MobileAds.fills.put("inter", next);
    // Showing with no completion swaps in the next fill and leaves isAdShowing false afterwards.
    m.showAd(act, null);
    assertSame(next, m.primaryLoader);
    assertFalse(m.isAdShowing);
    m.primaryLoader = null;
    MobileAds.fills.put("inter", first);
    // A failed load with no loader in place starts a new load from the current fill.
    new AdCallbackTask(m, act, 0).onAdFailed(null);
    assertSame(first, m.primaryLoader);
  }

  @Test
  public void adBeforeActionRunsTheCompletionOnce() {
    MobileAds.fills.put("inter", new AdLoader());
    m.proceed(act);
    // The completion runs once after the ad, and the loader is cleared.
    m.showAd(act, () -> runs[0]++);
    assertEquals(1, runs[0]);
    assertNull(m.primaryLoader);
    // With no loader, the completion still runs at once.
    m.showAd(act, () -> runs[0]++);
    assertEquals(2, runs[0]);
    m.primaryLoader = new AdLoader();
    // For a premium user the completion runs without a show, so the loader set just above stays.
    AppConfig.INSTANCE.getState().premium = true;
    m.showAd(act, () -> runs[0]++);
    assertEquals(3, runs[0]);
    assertNotNull(m.primaryLoader);
  }

  @Test
  public void rewardedAdIsClearedOnReward() {
    rp reward = new rp();
    MobileAds.fills.put("reward", reward);
    m.proceed(act);
    // The reward fill is kept as rewardedAd. Showing it runs the completion, drops the ad and
    // stamps rewardedAdClearedAt with a positive time.
    assertSame(reward, m.rewardedAd);
    m.showAd(act, () -> runs[0]++);
    assertEquals(1, runs[0]);
    assertNull(m.rewardedAd);
    assertTrue(m.rewardedAdClearedAt > 0);
  }

  @Test
  public void consentFormIsShownAndErrorsGoOn() {
    ConsentInformation info = UserMessagingPlatform.getConsentInformation(act);
    info.formAvailable = true;
    // With consent required and a form available, attach must end with the status OBTAINED and the
    // form kept.
    info.setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED);
    m.attach(act);
    assertEquals(ConsentInformation.ConsentStatus.OBTAINED, info.getConsentStatus());
    assertNotNull(m.consentForm);
    // An ad unit error through AdShower drops the stored form.
    new AdShower(m, act).showAdUnit(new AdError());
    assertNull(m.consentForm);
    ConsentForm form = new ConsentForm();
    // A form loaded through this dispatcher chain is stored on the manager.
    new DualDispatcher(new AdEventHandler(m, () -> runs[0]++), null).onLoaded(form);
    assertSame(form, m.consentForm);
    info.formAvailable = false;
    // Resetting with no form available sets the status back to UNKNOWN and clears the form. Across
    // the whole test the handler's completion runs exactly once.
    m.resetGdpr(act);
    assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, info.getConsentStatus());
    assertNull(m.consentForm);
    assertEquals(1, runs[0]);
  }

  @Test
  public void requestConfigurationReachesAConnectedService() {
    MobileAdsClient client = MobileAdsClient.getInstance();
    client.requestConfiguration = new RequestConfiguration(1, -1, null, new ArrayList<>());
    List<RequestConfigParcel> sent = new ArrayList<>();
    // Records each parcel and then throws RemoteException. updateRequestConfiguration must swallow
    // the exception for the test to go on.
    client.service = (IAdsService) p -> { sent.add(p); throw new RemoteException(); };
    AdsManager.bidders = Arrays.asList("dev");
    RequestConfigUpdater.updateRequestConfiguration(new ConfigCallback());
    RequestConfigUpdater.updateRequestConfiguration(new ConfigCallback());
    // The static fields are put back before the asserts, so a failing assert does not leave them
    // set.
    client.service = null;
    AdsManager.bidders = null;
    // Two updates, but only one parcel is sent. It carries the bidders list as test device ids,
    // and the client's child-directed tag stays -1.
    assertEquals(1, sent.size());
    assertEquals(Arrays.asList("dev"), sent.get(0).configuration.testDeviceIds);
    assertEquals(-1, ((RequestConfiguration) client.requestConfiguration).childDirectedTag);
  }

  @Test
  public void mediationCallbacksReachTheListenerOnTheMainThread() throws Exception {
    List<String> calls = new ArrayList<>();
    // The override of e1 records a call, and the override of o throws RemoteException.
    yk remote = new yk() {
      public void e1() { calls.add("opened"); }
      public void o() throws RemoteException { throw new RemoteException(); }
    };
    AdCallbackTask task = new AdCallbackTask(new AbstractAdViewAdapter() {}, new in(remote));
    task.onAdOpened();
    // onAdClosed must let no exception out and records nothing.
    task.onAdClosed();
    assertEquals(Arrays.asList("opened"), calls);
    Throwable[] off = {null};
    // Called from a plain thread, onAdOpened is expected to throw, and the handler stores what it
    // throws.
    Thread t = new Thread(task::onAdOpened);
    t.setUncaughtExceptionHandler((th, e) -> off[0] = e);
    t.start();
    t.join();
    assertNotNull(off[0]);
  }

  @Test
  public void mainActivityShowsAFreshAppOpenAdAndReleasesAds() {
    // Uses the shared singleton that MainActivity reads, with a cached app-open ad stamped as just
    // loaded.
    AdsManager manager = AdsManager.getInstance();
    oa_2 ad = new oa_2();
    oa_2 reloaded = new oa_2();
    manager.appOpenEnabled = true;
    manager.cachedAd = ad;
    manager.cachedAdLoadedAt = System.currentTimeMillis();
    MobileAds.fills.put("open", reloaded);
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    // Setup shows the fresh cached ad, which must end up holding an AdCallbackTask, and the open
    // fill replaces it in the cache.
    assertTrue(ad.b.z instanceof AdCallbackTask);
    assertSame(reloaded, manager.cachedAd);
    LocalBroadcasts broadcasts = LocalBroadcasts.getInstance(c.get());
    assertTrue(broadcasts.receivers.containsKey(c.get().localReceiver));
    // LocalBroadcasts is a singleton, so receivers left by earlier activities are stripped. The
    // broadcast result then reflects only this activity's receiver.
    broadcasts.receivers.keySet().retainAll(Collections.singleton(c.get().localReceiver));
    broadcasts.actions.values().forEach(entries -> entries.removeIf(entry -> entry.receiver != c.get().localReceiver));
    manager.primaryLoader = new AdLoader();
    manager.primaryLoader.setCallback(new AdCallbackTask(manager, c.get(), 0));
    // sendBroadcast returns true when a receiver matched. Delivery happens once the main looper is
    // idled, after which primaryLoader is gone.
    assertTrue(broadcasts.sendBroadcast(new android.content.Intent(StringDecoder.decode(-6591087947522L))));
    shadowOf(getMainLooper()).idle();
    assertNull(manager.primaryLoader);
    oa_2 old = new oa_2();
    manager.cachedAd = old;
    // Loaded 5 * 3600000 = 18,000,000 ms ago. Coming back to the foreground must not show an ad
    // that old.
    manager.cachedAdLoadedAt = System.currentTimeMillis() - 5 * 3600000L;
    c.pause().stop().start();
    assertNull(old.b.z);
    // After stop the receiver is unregistered and not registered again on start, so the same
    // broadcast finds nobody.
    assertFalse(broadcasts.receivers.containsKey(c.get().localReceiver));
    assertFalse(broadcasts.sendBroadcast(new android.content.Intent(StringDecoder.decode(-6591087947522L))));
    List<String> destroyed = new ArrayList<>();
    manager.bannerAd = new AdView() {
      public void destroy() { destroyed.add("banner"); }
    };
    manager.nativeAd = new NativeAd() {
      public void a() { destroyed.add("native"); }
    };
    // Destroying the activity destroys the banner first, then the native ad.
    c.destroy();
    assertEquals(Arrays.asList("banner", "native"), destroyed);
  }
}
