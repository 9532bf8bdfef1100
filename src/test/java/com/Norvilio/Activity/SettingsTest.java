/*
 * Tests SettingActivity reached the way a user reaches it, through the settings entry in
 * MainActivity's drawer. The push switch starts checked and subscribed, updates the OneSignal
 * fields as soon as it is clicked, and is read back on the next app start. The version label, the
 * terms and privacy pages in WebViewGoa365, and the rate button's store link are checked as well.
 * The rate button tries the market URI first and falls back to the web store page when no app
 * handles it.
 */
package com.Norvilio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.onesignal.OneSignal;

import in.Norvilio.R;


import com.Norvilio.WithNewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** SettingActivity opened from the drawer: push switch, version label, terms and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends WithNewsServer {

    /**
     * Starts MainActivity, clicks its settings entry and builds SettingActivity from the recorded
     * intent, so each call gets a new activity pair carrying the real extras.
     */
    private static SettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setting.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void pushSwitchIsKeptAcrossARestartAndReachesThePushSdk() {
        SettingActivity settings = openSettings();
        assertTrue(settings.pushSwitch.isChecked());
        // Subscription and init options are read from the OneSignal fields that the app's calls
        // fill in; in-focus notifications must be shown as notifications.
        assertEquals(Boolean.TRUE, OneSignal.subscribed);
        assertTrue(OneSignal.initialized != null && OneSignal.initialized.displayOption == OneSignal.OSInFocusDisplayOption.Notification);

        settings.pushSwitch.performClick();
        // Clicking the switch must change the subscription immediately.
        assertEquals(Boolean.FALSE, OneSignal.subscribed);         // at once, not only on the next start
        settings.finish();
        // a new start of the app hands the stored flag to the push SDK
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Boolean.FALSE, OneSignal.subscribed);
        // The stored value also drives the switch when settings are opened again.
        assertFalse(openSettings().pushSwitch.isChecked());
    }

    @Test
    public void versionLabelShowsTheVersionName() {
        // The label prefixes the app's version name with "Version ".
        assertEquals("Version 1.0", openSettings().versionLabel.getText().toString());
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() {
        // ids[i] pairs with pages[i]: the page URL that must load and the title shown above it.
        int[] ids = {R.id.termsAndCondition, R.id.privacyPolicy};
        String[][] pages = {{"http://www.newsportal.example/about-us/", "Terms and Conditions"},
                {"http://www.newsportal.example/privacy-policy/", "Privacy Policy"}};
        // the page's loading dots animate forever: frames then come only when the clock moves
        ShadowChoreographer.setPaused(true);
        for (int i = 0; i < ids.length; i++) {
            SettingActivity settings = openSettings();
            settings.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(settings).getNextStartedActivity();
            WebViewGoa365 web = Robolectric.buildActivity(WebViewGoa365.class, intent).setup().get();
            // Runs the queued work that makes the WebView load its URL before the last loaded URL
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i][0], shadowOf(web.webview).getLastLoadedUrl());
            assertEquals(pages[i][1], web.titleView.getText().toString());
        }
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheStorePage() {
        SettingActivity settings = openSettings();
        settings.rateUs.performClick();
        // With no activity check, the first click's market URI is recorded as started.
        assertEquals("market://details?id=in.Norvilio", shadowOf(settings).getNextStartedActivity().getDataString());

        // no store app: only a browser takes the https page
        shadowOf(settings.getApplication()).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=in.Norvilio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser only for the https store URL, so only the fallback intent resolves.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(page, browser);
        settings.rateUs.performClick();
        assertEquals(page.getDataString(), shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
