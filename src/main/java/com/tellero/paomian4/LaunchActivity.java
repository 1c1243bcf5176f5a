/*
 * Shows a startup splash, then a one-time consent dialog for the privacy policy and user
 * agreement, then starts the game activity. onCreate loads both texts from assets and either waits
 * two seconds on a splash image or goes straight to delayLaunch, which reads the stored consent
 * flag from SharedPreferences. With no stored flag and both texts loaded, showUserAgreement builds
 * the dialog inside mFrameLayout; agreeing stores the flag and starts the game, disagreeing exits
 * the app. With a stored flag or a missing text, the game starts at once.
 */
package com.tellero.paomian4;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class LaunchActivity extends Activity {
    /**
     * Preference file and key for the consent flag; an absent key reads as -1, and agreeing writes
     * 1.
     */
    private static final String SP_NAME = "SharedPreferences";
    private static final String SP_PROTOCOL_KEY = "user_consent_status";

    /**
     * True while the dialog shows the privacy policy, false while it shows the user agreement; the
     * dialog opens on the policy.
     */
    private boolean isUser = true;
    private String userAgreement, policy;
    private FrameLayout mFrameLayout;

    /**
     * Consent flag as last read by delayLaunch; it stays -1 until then, or when nothing is stored.
     */
    private int status = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SXADS", "LaunchActivity onCreate");
        setContentView(R.layout.launch);

        // Each text is null if its asset cannot be opened, and a null text makes delayLaunch skip
        // the consent dialog entirely.
        userAgreement = initAssets("user_agreement.txt");
        policy = initAssets("privacy_policy.txt");

        mFrameLayout = findViewById(R.id.mFrameLayout);
        // Kept hidden until showUserAgreement runs, so only the splash or an empty screen shows
        // first.
        mFrameLayout.setVisibility(View.GONE);

        int splashBgColor = Color.WHITE;
        // Looks the splash drawable up by name at runtime, trying the white-background variant
        // first and then the black one; a result of 0 means no such resource exists.
        int splashResID = getResources().getIdentifier("@drawable/unity_static_splash", null, getPackageName());
        if (splashResID == 0) {
            splashBgColor = Color.BLACK;
            splashResID = getResources().getIdentifier("@drawable/unity_static_splash_black", null, getPackageName());
        }
        // With neither drawable present, no splash is shown and no delay applies.
        if (splashResID == 0){
            delayLaunch();
            return;
        }

        final FrameLayout splashFrameLayout = findViewById(R.id.mSplash);
        splashFrameLayout.setBackgroundColor(splashBgColor);
        ImageView splashImageView = findViewById(R.id.mSplashImg);
        splashImageView.setImageResource(splashResID);

        // The handler is created on the thread running onCreate, so the runnable runs on the UI
        // thread after 2000 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            // 当计时结束时，跳转至主界面
            @Override
            public void run() {
                splashFrameLayout.setVisibility(View.INVISIBLE);
                delayLaunch();
            }
        }, 2000);
    }

    private void delayLaunch(){
        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        // Only the agree button writes this key, so any stored value means consent was given and
        // the dialog is skipped.
        status = sp.getInt(SP_PROTOCOL_KEY, -1);
        if(status == -1 && userAgreement != null && policy != null) {
            showUserAgreement();
        }
        else {
            startGame();
        }
    }

    private void startGame(){
        Intent intent = new Intent(this,VivoPlayerActivity.class);
        startActivity(intent);
        // Finishing removes this activity from the back stack, so pressing back in the game cannot
        // return to the splash or the dialog.
        finish();
    }

    private void showUserAgreement(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog takes 90% of the screen width and 80% of its height; for example, 1080x1920
        // pixels gives 972x1536, and integer division truncates any fraction.
        int width = dm.widthPixels * 9 / 10;
        int height = dm.heightPixels * 4 / 5;

        mFrameLayout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        mFrameLayout.setLayoutParams(lp);
        lp.gravity = Gravity.CENTER;

        mFrameLayout.setBackground(getResources().getDrawable(R.drawable.dialog_privacy_bg));

        final ScrollView scrollView = findViewById(R.id.mScrollView);
        scrollView.setVerticalScrollBarEnabled(false);

        final TextView title = findViewById(R.id.mTitle);

        final TextView text = findViewById(R.id.mText);
        text.setTextColor(Color.rgb(80, 80, 80));

        // Appending <br> adds a trailing line break after the converted HTML.
        final Spanned privacyPolicy = Html.fromHtml(policy+"<br>");
        final SpannableString spannableString = new SpannableString(privacyPolicy);
        final String miPrivacyPolicy = getString(R.string.mi_privacy_policy);
        // Only the first occurrence of the link text is styled and made clickable; if the text is
        // absent, the policy shows as plain text.
        int index = spannableString.toString().indexOf(miPrivacyPolicy);
        if (index != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
            // Blue color and size 15, in density-independent pixels because the flag is true,
            // cover the range from index to index plus the link text length.
            spannableString.setSpan(colorSpan, index, index + miPrivacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), index, index + miPrivacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            ClickableSpan click = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Removes the underline that ClickableSpan draws by default.
                    ds.setUnderlineText(false);
                }
                
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the external privacy page in whichever app handles ACTION_VIEW for
                    // this URI.
                    Uri uri = Uri.parse("https://privacy.mi.com/xiaomigame-sdk/zh_CN/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            };
            spannableString.setSpan(click, index, index + miPrivacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpan.
            text.setMovementMethod(LinkMovementMethod.getInstance());

        }

        text.setText(spannableString);
        title.setText(R.string.privacy_policy);

        final Button btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setText(R.string.disagree);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });

        // The user agreement is converted from HTML once here and reused on each toggle.
        final Spanned userText = Html.fromHtml(userAgreement+"<br>");

        final Button btnChange = findViewById(R.id.btnUser);
        btnChange.setText(R.string.user_agreement);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the top so each newly shown text starts at its beginning.
                scrollView.smoothScrollTo(0,0);
                // Flips between the two documents; the button label always names the one not
                // currently shown.
                isUser = !isUser;
                if(isUser) {
                    btnChange.setText(R.string.user_agreement);
                    text.setText(spannableString);
                    title.setText(R.string.privacy_policy);
                }
                else
                {
                    btnChange.setText(R.string.privacy_policy);
                    text.setText(userText);
                    title.setText(R.string.user_agreement);
                }
            }
        });

        final Button btnOK = findViewById(R.id.btnOK);
        btnOK.setText(R.string.agree);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //write user consent
                SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt(SP_PROTOCOL_KEY, 1);
                // commit writes synchronously, so the flag is stored before this activity finishes
                // and the next launch skips the dialog.
                edit.commit();
                startGame();
            }
        });
    }

    /**
     * Returns the whole asset text as read by getString, or null when the asset cannot be opened.
     */
    public String initAssets(String fileName) {
        String res = null;
        try {
            InputStream is = getAssets().open(fileName);
            res = getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Decodes the stream as UTF-8 and reads it line by line, appending \n after every line
     * including the last, so \r\n endings become \n. A read error returns whatever text was read
     * up to that point.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Sends the user to the home screen, finishes this activity and then ends the process.
     */
    public void exitApp(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
