/*
 * Robolectric tests for the Banner, Interstitial and Native ad types against the vivo SDK's ad
 * manager, whose placements each test fills with addAd. Each ad reports through the SXADSListener
 * set in startGame, which turns every callback into a string on a queue. nextEvent runs pending
 * main-thread work and then takes the next string, so events are checked in the order the ads sent
 * them.
 */
package com.jalretro.ads.sxvivoads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalretro.ads.sxvivoads.view.NativeAdView;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.tellero.paomian4.VivoPlayerActivity;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Written by the listener and read by nextEvent. Its timed poll lets a late event still be
     * picked up instead of failing at once.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    @Before
    public void startGame() throws Exception {
        // Each test starts with a vivo SDK that is not started yet, and an empty inventory
        Field instance = VivoAdsSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the private static singleton makes GetInstance build a new VivoAdsSDK at status
        // 0. Without it, a finished start and the waiting ads from an earlier test would carry
        // over.
        instance.set(null, null);
        // Empties the placements left by earlier tests, so each test sees only the ads it adds.
        VivoAdManager.getInstance().clearAds();
        // Starting the game activity binds SXPluginSDK to it and to its ad layer, which the ads
        // use.
        Robolectric.buildActivity(VivoPlayerActivity.class).setup();
        SXPluginSDK.SetADSListener(new SXADSListener() {
            public void onAdLoaded(String adId) { events.add("loaded " + adId); }
            public void onAdOpened(String adId) { events.add("opened " + adId); }
            public void onAdFailedToLoad(String adId, String msg) { events.add("failed " + adId + ": " + msg); }
            public void onAdClosed(String adId) { events.add("closed " + adId); }
        });
    }

    private String nextEvent() throws InterruptedException {
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // Returns null if nothing arrives within five seconds, so a missing event fails the
        // assertion instead of hanging the test.
        return events.poll(5, TimeUnit.SECONDS);
    }

    private static View lastAdded(ViewGroup parent) {
        // Returns the last child, or null when the parent has none.
        return parent.getChildAt(parent.getChildCount() - 1);
    }

    /**
     * The xhdpi qualifier gives a density of 2, so the 320x50 dp banner is expected at 640x100
     * pixels.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerMadeBeforeTheSdkIsReadyLoadsThenSitsWhereItIsPut() throws Exception {
        VivoAdManager.getInstance().addAd("banner-pos");
        Banner banner = new Banner();
        banner.Init("banner", "banner-pos");
        banner.SetBannerSize(320, 50);
        banner.SetBannerPos(1);
        banner.Create();
        // The banner loads while the SDK is still starting, so its load waits for the SDK's start
        // callback.
        banner.LoadAds();
        // Right after LoadAds the SDK is still at status 1. The loaded event comes only once
        // nextEvent lets the main thread run the start callback.
        assertEquals(1, VivoAdsSDK.GetInstance().IsInit());
        assertEquals("loaded banner", nextEvent());

        banner.ShowAds();
        assertEquals("opened banner", nextEvent());
        View ad = lastAdded(SXPluginSDK.GetFrameLayer());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(640, params.width);
        assertEquals(100, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        // A custom point switches gravity to top-left and turns the point into margins by
        // subtracting the banner's size in dp, unscaled: 400-320=80 and 300-50=250.
        banner.ForceUpdatePosition(400, 300);
        params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        assertEquals(400 - 320, params.leftMargin);
        assertEquals(300 - 50, params.topMargin);

        // Hiding only makes the view GONE; it stays in the ad layer.
        banner.HideAds();
        assertEquals(View.GONE, ad.getVisibility());
        // Destroying removes the view from the ad layer and makes IsCreated false.
        banner.Destory();
        assertNull(ad.getParent());
        assertFalse(banner.IsCreated());
    }

    @Test
    public void interstitialIsReadyAfterItsLoadUntilShownAndReportsAnEmptyInventory() throws Exception {
        VivoAdManager.getInstance().addAd("interstitial-pos");
        Interstitial interstitial = new Interstitial();
        interstitial.Init("interstitial", "interstitial-pos");
        // Lets any work posted by Init run before Create, unlike the banner test, which creates
        // and loads at once.
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.Create();
        interstitial.LoadAds();
        // Not ready until the load has been reported.
        assertFalse(interstitial.AdsIsReady());
        assertEquals("loaded interstitial", nextEvent());
        assertTrue(interstitial.AdsIsReady());

        interstitial.ShowAds();
        assertEquals("opened interstitial", nextEvent());
        assertFalse(interstitial.AdsIsReady());

        // The placement held one ad and it was shown, so this load gets the SDK's no-ad error,
        // passed through as the failure message.
        interstitial.LoadAds();
        assertEquals("failed interstitial: no interstitial ad for interstitial-pos", nextEvent());
        assertFalse(interstitial.AdsIsReady());
    }

    @Test
    public void nativeAdPicksItsViewFromItsImagesAndReportsTaps() throws Exception {
        String icon = getClass().getResource("icon.png").toString();
        String large = getClass().getResource("large.png").toString();
        String tiny = getClass().getResource("tiny.png").toString();
        String three = getClass().getResource("three.png").toString();
        VivoAdManager manager = VivoAdManager.getInstance();
        // Four responses on one placement, served one per load in the order added. Each is made to
        // land in a different layout: no images, one large image, one small image, and three
        // images.
        manager.addAd("native-pos", new NativeResponse("no image", "d", null, Collections.<String>emptyList(), 0, 0));
        manager.addAd("native-pos", new NativeResponse("large", "d", icon, Arrays.asList(large), 640, 320));
        manager.addAd("native-pos", new NativeResponse("tiny", "d", icon, Arrays.asList(tiny), 120, 80));
        manager.addAd("native-pos", new NativeResponse("three", "d", icon, Arrays.asList(three, three, three), 96, 64));
        Native ad = new Native();
        ad.Init("native", "native-pos");
        ad.SetBannerSize(300, 250);
        ad.SetBannerPos(6);
        ad.Create();
        ad.LoadAds();

        // The first load adds a container frame to the ad layer. Each shown ad's view takes the
        // place of the one inside it, so the frame holds one child after every show.
        assertEquals("loaded native", nextEvent());
        FrameLayout frame = (FrameLayout) lastAdded(SXPluginSDK.GetFrameLayer());
        String[] titles = {"no image", "large", "tiny", "three"};
        for (String title : titles) {
            ad.ShowAds();
            assertEquals(1, frame.getChildCount());
            NativeAdView view = (NativeAdView) lastAdded(frame);
            assertEquals(title, ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
            View image0 = view.findViewById(R.id.iv_image);
            // Tells the layouts apart by their views: no iv_image means no image, an iv_image2
            // means three images, and otherwise a full-width first image means large, else tiny.
            String style = image0 == null ? "no image"
                    : view.findViewById(R.id.iv_image2) != null ? "three"
                    : image0.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT ? "large" : "tiny";
            assertEquals(title, style);
            // Each show starts the next load. After the fourth show the placement is empty, so
            // that load fails instead.
            assertEquals(title.equals("three") ? "failed native: no native ad for native-pos" : "loaded native",
                    nextEvent());
        }
        // Position code 6 centres the container in the ad layer.
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);

        // The install button was registered through registerView, so a tap reaches the load's
        // listener, which logs under the tag SXVivoAds.
        lastAdded(frame).findViewById(R.id.btn_install).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SXVivoAds");
        assertEquals("广告被点击了!", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void adsWithoutAPlacementAreNotCreated() {
        // An empty placement id makes Create do nothing for all three types.
        for (SXInterfaceADS ad : new SXInterfaceADS[]{new Banner(), new Interstitial(), new Native()}) {
            ad.Init("none", "");
            ad.Create();
            assertFalse(ad.IsCreated());
        }
    }
}
