package com.Norvilio.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.fragment.HomeTabFragment;
import app.post.Post;

import com.Norvilio.Activity.Category;
import com.Norvilio.Activity.MainActivity;

import in.Norvilio.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import com.Norvilio.WithNewsServer;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category feeds of the home tabs and of the Category screen, against the stub news server. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends WithNewsServer {
    private static final File DATA = new File("stubs/news-server");
    private static NetworkInfo network;

    private static <T extends Fragment> T tab(final MainActivity activity, final Class<T> type) throws Exception {
        waitFor(() -> activity.homeFragment.getChildFragmentManager().getFragments().size() == 9);
        for (Fragment f : activity.homeFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type + " not in the pager");
    }

    private static void assertCategory(List<Post> posts, String name) {
        for (Post post : posts) {
            if (post != null) assertEquals(name, post.embedded.terms.get(0).get(0).name);
        }
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online && cm.getActiveNetworkInfo() != null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    @Test
    public void tabPagesThroughItsCategoryToTheEndAndRefreshes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GoaNews goa = tab(activity, GoaNews.class);
        waitFor(() -> goa.articles.size() == 11);           // leading null + page 1
        assertNull(goa.articles.get(0));
        assertCategory(goa.articles, "Goa News");
        assertEquals(11, goa.recyclerView.getAdapter().getItemCount());

        scrollToEnd(goa.recyclerView);                      // page 2 holds the last 2 posts
        waitFor(() -> goa.articles.size() == 13 && !goa.isLoading);
        assertEquals(2, goa.page);
        assertCategory(goa.articles, "Goa News");

        scrollToEnd(goa.recyclerView);                      // page 3: 400, the end of the list
        waitFor(() -> goa.page == 3 && goa.reachedEnd);
        assertEquals(13, goa.articles.size());
        assertTrue(goa.articles.get(12) != null);
        assertTrue(goa.isLoading);                          // no further page is asked for

        pull(goa.swipeView);                                // refresh reloads page 1
        waitFor(() -> goa.page == 1 && goa.articles.size() == 11 && !goa.isRefreshing);
        assertCategory(goa.articles, "Goa News");
    }

    @Test
    public void failureShowsRetryAndRetryReloads() throws Exception {
        server.stop();
        setOnline(false);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final Latest latest = tab(activity, Latest.class);
            waitFor(() -> latest.viewSwitcher.getDisplayedChild() == 1);
            latest.retry.performClick();                    // still offline: only the message
            assertEquals("Check your Internet Connection", latest.label.getText().toString());
            assertEquals(1, latest.viewSwitcher.getDisplayedChild());

            server = NewsServer.start(DATA);
            setOnline(true);
            latest.retry.performClick();
            waitFor(() -> latest.articles.size() == 11 && latest.viewSwitcher.getDisplayedChild() == 0);
            assertEquals(11, latest.recyclerView.getAdapter().getItemCount());
        } finally {
            setOnline(true);
            server.stop();
            server = NewsServer.start(DATA);
        }
    }

    @Test
    public void breakingNewsShowsTheServersLine() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView marquee = activity.findViewById(R.id.marqueeText);
        waitFor(() -> marquee.getText().length() > 0);
        assertEquals("Video: the carnival parade in Panaji", marquee.getText().toString());
    }

    @Test
    public void supplementsButtonOpensCategoryWithThatFeed() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTabFragment.viewPager.setCurrentItem(4, false);
        final Supplemets supplements = tab(activity, Supplemets.class);
        waitFor(() -> supplements.recyclerView.findViewById(R.id.supplementsBuzz) != null);
        supplements.recyclerView.findViewById(R.id.supplementsBuzz).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Category.class.getName(), started.getComponent().getClassName());
        assertEquals("Buzz", started.getStringExtra("categoryName"));
        Category category = Robolectric.buildActivity(Category.class, started).setup().get();
        assertEquals("Buzz", category.toolbar.getTitle().toString());
        final Buzz buzz = (Buzz) category.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> buzz.articles.size() > 1);
        assertCategory(buzz.articles, "Buzz");
    }
}
