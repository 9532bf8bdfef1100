/*
 * Robolectric tests of MainActivity's navigation drawer. Each test starts from a set-up activity
 * whose pending start requests have been cleared. click opens the drawer without animation, taps a
 * view by id, idles the main looper and returns the next started intent, or null if nothing
 * started. install and addResolveInfoForIntent make the shadow package manager report the social
 * apps.
 */
package com.Norvilio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.widget.TextView;

import in.Norvilio.R;

import java.time.Duration;

import com.Norvilio.WithNewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The drawer's footer, its Home item and the permission request of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends WithNewsServer {
    private MainActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that onCreate posted to the main looper before the tests begin.
        shadowOf(Looper.getMainLooper()).idle();
        // drops the permission request started by onCreate
        shadowOf(activity).clearNextStartedActivities();
    }

    private Intent click(int id) {
        // false skips the slide, so the drawer's views are open at once.
        activity.myDrawerLayout.openDrawer(GravityCompat.START, false);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each click sees only its own start.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Lets the activity find the package as installed, which switches the footer links to the
        // apps' deep links.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void footerIconsOpenTheirPages() {
        // With none of the apps installed, each icon opens its web page.
        assertEquals("https://designer.example/", click(R.id.designedBy).getDataString());
        assertEquals("https://www.facebook.com/examplenews/", click(R.id.facebook).getDataString());
        assertEquals("https://twitter.com/examplenews?lang=en", click(R.id.twitter).getDataString());
        assertEquals("http://instagram.com/examplenews", click(R.id.instagram).getDataString());
        assertEquals(SettingActivity.class.getName(), click(R.id.setting).getComponent().getClassName());
    }

    @Test
    public void installedAppsGetTheirDeepLinks() {
        install("com.facebook.katana");
        install("com.twitter.katana");
        install("com.instagram.android");
        // the Facebook branch also asks that an installed app handles the link
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.facebook.katana";
        handler.activityInfo.name = "Main";
        // Registered for the very intent that MainActivity.getFacebookIntent returns, so the
        // resolve check finds a Facebook handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(MainActivity.getFacebookIntent(activity), handler);

        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/examplenews", click(R.id.facebook).getDataString());
        assertEquals("twitter://page", click(R.id.twitter).getDataString());
        Intent instagram = click(R.id.instagram);
        assertEquals("http://instagram.com/_u/examplenews", instagram.getDataString());
        // The Instagram intent is also pinned to the app's package.
        assertEquals("com.instagram.android", instagram.getPackage());
    }

    @Test
    public void closeShutsTheDrawer() {
        activity.myDrawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(activity.myDrawerLayout.isDrawerOpen(GravityCompat.START));
        activity.cross.performClick();
        // lets the closing slide run to its end (Robolectric draws no frames to drive it)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.myDrawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.myDrawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void ePaperOnlineOpensLiveTvAndOfflineShowsTheAlert() {
        // The shadow ConnectivityManager reports a connected network by default, so the first tap
        // starts LiveTv.
        assertEquals(LiveTv.class.getName(), click(R.id.ePaper).getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A DISCONNECTED active network makes isNetworkAvailable return false, because
        // info.isConnected() is false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // When offline, nothing starts; an alert dialog explains the problem instead.
        assertNull(click(R.id.ePaper));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please check your internet connection and try again later",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void homeItemReloadsTheHomeFragment() {
        // Keeps the fragment shown after setup so it can be compared after Home is selected.
        Object first = activity.homeFragment;
        // Triggers the Home menu item as if it were selected in the navigation view.
        activity.myNavigationView.getMenu().performIdentifierAction(R.id.action_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Home builds a new fragment instance, and that instance is the one now shown in
        // containerView.
        assertNotSame(first, activity.homeFragment);
        assertSame(activity.homeFragment, activity.getSupportFragmentManager().findFragmentById(R.id.containerView));
    }

    @Test
    public void storagePermissionIsAskedAndARefusalToasts() {
        // onCreate requested WRITE_EXTERNAL_STORAGE with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Answers that request with a denial, as the system would.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("The app was not allowed some permissions, some of the app functionality might not work",
                ShadowToast.getTextOfLatestToast());
    }
}
