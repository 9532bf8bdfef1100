/*
 * Checks that the package's launch intent resolves to MainActivity, then starts it from that
 * intent and inspects the result after the main looper has drained. The navigation drawer must
 * list Home followed by one item per tab, with the first tab's item checked. The toolbar must
 * carry search and notification actions. The home pager and its tab strip must both hold the nine
 * titles of TABS, in order.
 */
package com.Norvilio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import app.fragment.HomeTabFragment;

import in.Norvilio.R;


import com.Norvilio.WithNewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the manifest's launcher opens MainActivity with its drawer, toolbar actions and nine tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithNewsServer {
    /**
     * Expected titles in pager order; the drawer lists them from its second item onward, so drawer
     * index i + 1 matches TABS[i].
     */
    private static final String[] TABS = {"Latest", "Goa News", "National News", "World News",
            "Supplements", "Business", "Video News", "Opinion", "Sports"};

    @Test
    public void launcherOpensDrawerToolbarAndNineTabs() {
        // The manifest's launcher entry is resolved through the package manager rather than naming
        // MainActivity directly, so the assertion below also checks the manifest.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs the main-thread work that setup() queued, such as pager and fragment attachment,
        // before any view is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        NavigationView nav = activity.findViewById(R.id.nav_drawer);
        Menu items = nav.getMenu();
        // Home plus nine tabs gives 10 drawer items.
        assertEquals(1 + TABS.length, items.size());
        assertEquals(R.id.action_home, items.getItem(0).getItemId());
        // the pager's first page checks the drawer item after Home
        assertTrue(items.getItem(1).isChecked());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(TABS[i], items.getItem(i + 1).getTitle().toString());
        }
        // Passing false opens the drawer without animation, so isDrawerOpen is true at once with
        // no frames to run.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_search));
        assertNotNull(toolbar.getMenu().findItem(R.id.action_notification));

        // The tab strip and pager are static fields of HomeTabFragment, so they are read without a
        // reference to the fragment.
        TabLayout tabs = HomeTabFragment.tabLayout;
        assertEquals(TABS.length, HomeTabFragment.viewPager.getAdapter().getCount());
        assertEquals(TABS.length, tabs.getTabCount());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(TABS[i], tabs.getTabAt(i).getText().toString());
        }
    }
}
