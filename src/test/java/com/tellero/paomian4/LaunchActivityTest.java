/*
 * Robolectric tests for the consent screen in LaunchActivity. They cover the policy text and its
 * single link, switching to the user agreement and back, agreeing, and a later start that skips
 * the screen. Consent is stored under user_consent_status in the preferences file named
 * "SharedPreferences". Agreeing leads into VivoPlayerActivity, which binds the plugin SDK.
 */
package com.tellero.paomian4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void firstStartShowsThePolicyWithItsLinkAndSwitchesToTheUserAgreement() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mFrameLayout).getVisibility());
        TextView title = activity.findViewById(R.id.mTitle);
        TextView text = activity.findViewById(R.id.mText);
        assertEquals("隐私政策", title.getText().toString());

        Spanned policy = (Spanned) text.getText();
        // The link covers the ten-character bracketed title inside the policy text. The title's
        // index is used to check that the span starts there and ends ten characters later.
        int index = policy.toString().indexOf("《小米游戏隐私政策》");
        ClickableSpan[] links = policy.getSpans(0, policy.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(index, policy.getSpanStart(links[0]));
        assertEquals(index + 10, policy.getSpanEnd(links[0]));
        // Clicking the span starts a view intent for the policy's web page. Robolectric records it
        // instead of opening a browser.
        links[0].onClick(text);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("privacy.mi.com", link.getData().getHost());

        Button change = activity.findViewById(R.id.btnUser);
        // The toggle swaps the title, the button label and the text. Switching back restores the
        // policy with its single link.
        change.performClick();
        assertEquals("用户协议", title.getText().toString());
        assertEquals("隐私政策", change.getText().toString());
        assertTrue(text.getText().toString().startsWith("欢迎使用本游戏。您在使用本游戏时"));
        change.performClick();
        assertEquals("隐私政策", title.getText().toString());
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, policy.length(), ClickableSpan.class).length);
    }

    @Test
    public void agreeStoresTheConsentAndOpensTheGameWhichBindsThePluginSdk() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.btnOK).performClick();
        // Agreeing stores 1 under user_consent_status, then finishes the launch activity and
        // starts the game.
        assertEquals(1, launch.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
                .getInt("user_consent_status", -1));
        assertTrue(launch.isFinishing());
        Intent started = shadowOf(launch).getNextStartedActivity();
        assertEquals(VivoPlayerActivity.class.getName(), started.getComponent().getClassName());

        VivoPlayerActivity game = Robolectric.buildActivity(VivoPlayerActivity.class, started).setup().get();
        // The content view's first child is the UnityPlayer, and the plugin SDK uses that same
        // view as its ad layer.
        View player = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer);
        assertSame(game, SXPluginSDK.GetActivity());
        assertSame(player, SXPluginSDK.GetFrameLayer());
    }

    @Test
    public void startWithConsentStoredGoesStraightToTheGame() {
        // commit writes before returning, so the stored consent is in place before LaunchActivity
        // is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
                .edit().putInt("user_consent_status", 1).commit();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With consent already stored, the panel stays hidden and the game starts straight away.
        assertEquals(View.GONE, launch.findViewById(R.id.mFrameLayout).getVisibility());
        assertEquals(VivoPlayerActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
