/*
 * Activity that relays its lifecycle and system callbacks to the static SXPluginSDK methods. For
 * most callbacks the SDK is called before the superclass handler. onCreate is the exception: it
 * calls super first, then passes this activity and mUnityPlayer to the SDK. Back presses reach the
 * superclass only when the SDK returns false.
 */
package com.tellero.paomian4;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalretro.sxpluginsdk.SXPluginSDK;

public class SXPluginActivity extends UnityPlayerActivity {
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // mUnityPlayer is read only after super.onCreate has run.
        SXPluginSDK.ActivityOnCreate(this, mUnityPlayer);
    }

    protected void onDestroy(){
        SXPluginSDK.onActivityDestroy();
        super.onDestroy();
    }

    protected void onPause(){
        SXPluginSDK.onActivityPause();
        super.onPause();
    }

    protected void onResume(){
        SXPluginSDK.onActivityResume();
        super.onResume();
    }

    protected void onNewIntent(final Intent intent){
        SXPluginSDK.onActivityNewIntent(intent);
        super.onNewIntent(intent);
    }

    protected void onStart(){
        SXPluginSDK.onActivityStart();
        super.onStart();
    }

    protected void onStop(){
        SXPluginSDK.onActivityStop();
        super.onStop();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SXPluginSDK.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SXPluginSDK.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SXPluginSDK.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void onBackPressed() {
        // A true result means the SDK handled the back press, so the superclass handling is
        // skipped.
        boolean result = SXPluginSDK.onActivityBackPressed();
        if (!result) {
            super.onBackPressed();
        }
    }


}
