/*
 * Runs the app's start from end to end as a printed walkthrough rather than as assertions: the
 * consent screen, the game activity, three ads loaded and shown, and a dialog answered. Each step
 * prints a heading and then what it saw. awaitEvents lets the main thread run and prints the ad
 * listener's events in the order they arrived.
 */
package com.tellero.paomian4;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennevia.sxnative.dialog.SXDialogManager;
import com.jalretro.ads.sxvivoads.Banner;
import com.jalretro.ads.sxvivoads.Interstitial;
import com.jalretro.ads.sxvivoads.Native;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The app's start under Robolectric: what Android and the game's Unity scripts would do, step by step. */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    /**
     * Filled by the listener that run sets, and read by awaitEvents.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private static void step(String what) {
        System.out.println("== " + what);
    }

    // Lets the main thread run, then prints what the ads told the game's listener
    private void awaitEvents(int count) throws InterruptedException {
        // Prints exactly count lines. An event that never arrives costs five seconds and prints as
        // null.
        for (int i = 0; i < count; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            System.out.println("   listener: " + events.poll(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void run() throws Exception {
        step("Android launches LaunchActivity");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        System.out.println("   consent panel: " + ((TextView) launch.findViewById(R.id.mTitle)).getText()
                + ", shown: " + (launch.findViewById(R.id.mFrameLayout).getVisibility() == View.VISIBLE));

        step("the player taps " + launch.getString(R.string.agree));
        // Agreeing makes LaunchActivity start the game. Robolectric records that intent instead of
        // launching it, so it is fetched here and started by hand.
        launch.findViewById(R.id.btnOK).performClick();
        Intent game = shadowOf(launch).getNextStartedActivity();
        System.out.println("   LaunchActivity asked for " + game.getComponent().getClassName());

        step("Android starts the game activity");
        // Starting with that intent is what binds the plugin SDK to the game activity and its ad
        // layer.
        VivoPlayerActivity activity = Robolectric.buildActivity(VivoPlayerActivity.class, game).setup().get();
        System.out.println("   plugin SDK bound to " + SXPluginSDK.GetActivity().getClass().getSimpleName()
                + ", ad layer " + SXPluginSDK.GetFrameLayer().getClass().getSimpleName());

        step("the scripts hand the plugin SDK their ads listener and create three ads");
        SXPluginSDK.SetADSListener(new SXADSListener() {
            public void onAdLoaded(String adId) { events.add("loaded " + adId); }
            public void onAdOpened(String adId) { events.add("opened " + adId); }
            public void onAdFailedToLoad(String adId, String msg) { events.add("failed " + adId + ": " + msg); }
            public void onAdClosed(String adId) { events.add("closed " + adId); }
        });
        // Placements are filled before any ad loads. Because the native placement holds two
        // responses, the load that its show starts still finds an ad.
        VivoAdManager vivo = VivoAdManager.getInstance();
        vivo.addAd("vivo-banner-1");
        vivo.addAd("vivo-interstitial-1");
        vivo.addAd("vivo-native-1", new NativeResponse("泡面大作战", "休闲小游戏，一起来煮面", null,
                Collections.<String>emptyList(), 0, 0));
        vivo.addAd("vivo-native-1", new NativeResponse("泡面大作战 2", "再来一碗", null,
                Collections.<String>emptyList(), 0, 0));

        Banner banner = new Banner();
        banner.Init("game_banner", "vivo-banner-1");
        banner.SetBannerSize(320, 50);
        banner.SetBannerPos(1);
        banner.Create();
        banner.LoadAds();
        Interstitial interstitial = new Interstitial();
        interstitial.Init("game_interstitial", "vivo-interstitial-1");
        interstitial.Create();
        interstitial.LoadAds();
        Native nativeAd = new Native();
        nativeAd.Init("game_native", "vivo-native-1");
        nativeAd.SetBannerSize(300, 250);
        // Native uses a custom point, while the banner uses position code 1, bottom centre.
        nativeAd.SetBannerPos(360, 480);
        nativeAd.Create();
        nativeAd.LoadAds();
        // Three loads, so three listener events are expected.
        awaitEvents(3);

        step("the scripts show the three ads");
        banner.ShowAds();
        // Each show's event is read before the next show, so the printed order follows the calls.
        awaitEvents(1);
        System.out.println("   interstitial ready: " + interstitial.AdsIsReady());
        interstitial.ShowAds();
        awaitEvents(1);
        nativeAd.ShowAds();
        awaitEvents(1);
        ViewGroup frame = SXPluginSDK.GetFrameLayer();
        // Prints every view on the ad layer with its pixel size, margins and gravity, so the
        // scaled banner and the native ad's placement can be read off.
        for (int i = 0; i < frame.getChildCount(); i++) {
            View ad = frame.getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ad.getLayoutParams();
            System.out.println("   ad layer child " + i + ": " + lp.width + "x" + lp.height + " at margins "
                    + lp.leftMargin + "," + lp.topMargin + ", gravity " + lp.gravity
                    + ", visible " + (ad.getVisibility() == View.VISIBLE));
        }

        step("a script opens a dialog and the player taps its ok button");
        int id = SXDialogManager.SXShowDialogOK("提示", "领取今日奖励？", "领取", "关闭");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("   dialog " + id + ": " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        // As in the dialog tests, the negative button carries the first label and sends the submit
        // message.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs posted work before reading the log tag that UnitySendMessage writes to.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        for (ShadowLog.LogItem message : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("   message to the game: " + message.msg);
        }
    }
}
