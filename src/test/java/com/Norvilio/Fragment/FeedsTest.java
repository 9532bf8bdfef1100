/*
 * Exercises every category feed, the nine home tabs and the six feeds of the Category screen,
 * against the news server. Helpers find a feed fragment in the pager, read its state through
 * public fields whose names differ between feed classes, simulate scrolling, pulling to refresh
 * and losing the network, and restart the server on an edited copy of its posts. Tests cover
 * paging to the end, retry after failure, asking again for a page that failed, rebuilding a feed's
 * view without duplicate rows, empty categories, posts without embedded data, the breaking-news
 * reload, and the Supplements link to Category. Tests replace or stop the shared server, so @After
 * always restarts it on the original data.
 */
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
import android.view.View;
import android.widget.TextView;

import app.fragment.HomeTabFragment;
import app.post.Post;

import com.Norvilio.Retrofit.NewAppApi;
import com.Norvilio.ViewHolder.NewsListingSubViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.Norvilio.Activity.Category;
import com.Norvilio.Activity.MainActivity;

import in.Norvilio.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.Norvilio.WithNewsServer;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The category feeds of the home tabs and of the Category screen, against the stub news server. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends WithNewsServer {
    /**
     * Directory holding posts.json and images; serve copies it with edited posts.
     */
    private static final File DATA = new File("stubs/news-server");
    /**
     * The network info saved when going offline, so that going online can restore the same object.
     */
    private static NetworkInfo network;

    /**
     * Waits until the home fragment's child manager holds all nine tab fragments, then returns the
     * first fragment of the given class, or fails if none matches.
     */
    private static <T extends Fragment> T tab(final MainActivity activity, final Class<T> type) throws Exception {
        waitFor(() -> activity.homeFragment.getChildFragmentManager().getFragments().size() == 9);
        for (Fragment f : activity.homeFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type + " not in the pager");
    }

    /**
     * Skips null entries, the feeds' leading empty row, and checks each post's first term in its
     * first term group.
     */
    private static void assertCategory(List<Post> posts, String name) {
        for (Post post : posts) {
            if (post != null) assertEquals(name, post.embedded.terms.get(0).get(0).name);
        }
    }

    /**
     * Scrolls to the last adapter position and idles the main looper, so scroll listeners see the
     * move and may ask for the next page.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the refresh listener that SwipeRefreshLayout keeps in its private mListener field,
     * since a pull gesture cannot be simulated directly.
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Call with false before true: the info is saved only while it is non-null, so a second
     * offline call keeps the saved object, and going online installs whatever was saved.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online && cm.getActiveNetworkInfo() != null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** The first of names that the feed fragment's class declares as a public field. */
    private static Object field(Fragment feed, String... names) throws Exception {
        for (String name : names) {
            try {
                // getField sees only public fields, including inherited ones; a missing name falls
                // through to the next, e.g. field(feed, "page", "pageNumber") reads pageNumber
                // when page is absent.
                return feed.getClass().getField(name).get(feed);
            } catch (NoSuchFieldException e) {
                // the next name
            }
        }
        throw new AssertionError(feed + " has none of the fields");
    }

    @SuppressWarnings("unchecked")
    private static int posts(Fragment feed) throws Exception {
        int n = 0;
        for (Post post : (List<Post>) field(feed, "articles")) {
            if (post != null) n++;
        }
        return n;
    }

    /** The flag a feed sets while it asks for a further page. */
    private static boolean loadingMore(Fragment feed) throws Exception {
        // Names are tried in order and the first public one wins; its value is unboxed from
        // Boolean.
        return (Boolean) field(feed, "isLoadingMore", "isLoading", "loadingMore", "loading");
    }

    private static RecyclerView list(Fragment feed) throws Exception {
        return (RecyclerView) field(feed, "recyclerView");
    }

    /** The nine tabs of the home screen and the six feeds of the Category screen. */
    private static List<Fragment> allFeeds() throws Exception {
        // Waiting for Latest ensures all nine pager fragments exist before they are copied; the
        // six Category screens then give 15 feeds in all.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(activity, Latest.class);
        List<Fragment> feeds = new ArrayList<>(activity.homeFragment.getChildFragmentManager().getFragments());
        for (String name : new String[]{"Buzz", "Kuriocity", "Panorama", "BnC", "PJEvents", "Zest"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Category.class).putExtra("categoryName", name);
            Category category = Robolectric.buildActivity(Category.class, intent).setup().get();
            // Each Category screen puts its feed fragment in R.id.container.
            feeds.add(category.getSupportFragmentManager().findFragmentById(R.id.container));
        }
        return feeds;
    }

    /** Restarts the stub server on a copy of its data whose posts edit has changed; returns the copy. */
    private static File serve(Consumer<JsonArray> edit) throws Exception {
        // Parses posts.json as an object whose "posts" array the edit changes in place before the
        // copy is written.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(new File(DATA, "posts.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data.getAsJsonArray("posts"));
        File dir = Files.createTempDirectory("news-server").toFile();
        Files.write(new File(dir, "posts.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The images are linked rather than copied, so the edited copy serves the same image
        // files.
        Files.createSymbolicLink(new File(dir, "images").toPath(), new File(DATA, "images").getAbsoluteFile().toPath());
        server.stop();
        // The new server replaces the shared field so that @After stops this instance.
        server = NewsServer.start(dir);
        return dir;
    }

    /** Copies of each category's first post, so that every category has two pages: 10 and 2. */
    private static void twelvePerCategory(JsonArray posts) {
        Map<String, Integer> count = new HashMap<>();
        List<JsonObject> first = new ArrayList<>();
        for (JsonElement post : posts) {
            if (count.merge(post.getAsJsonObject().get("cat").getAsString(), 1, Integer::sum) == 1) {
                first.add(post.getAsJsonObject());
            }
        }
        int id = 1000;
        for (JsonObject post : first) {
            for (int n = count.get(post.get("cat").getAsString()); n < 12; n++) {
                JsonObject copy = post.deepCopy();
                copy.addProperty("id", id++);
                posts.add(copy);
            }
        }
    }

    @Test
    public void tabPagesThroughItsCategoryToTheEndAndRefreshes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GoaNews goa = tab(activity, GoaNews.class);
        // 11 entries are the leading null plus the ten posts of page 1.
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
        // With the server down and no network, Latest's first load fails and the switcher shows
        // its error child, index 1.
        server.stop();
        setOnline(false);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final Latest latest = tab(activity, Latest.class);
            waitFor(() -> latest.viewSwitcher.getDisplayedChild() == 1);
            latest.retry.performClick();                    // still offline: only the message
            assertEquals("Check your Internet Connection", latest.label.getText().toString());
            assertEquals(1, latest.viewSwitcher.getDisplayedChild());

            // The server and network come back before the second retry, which must fill the list
            // and switch back to child 0.
            server = NewsServer.start(DATA);
            setOnline(true);
            latest.retry.performClick();
            waitFor(() -> latest.articles.size() == 11 && latest.viewSwitcher.getDisplayedChild() == 0);
            assertEquals(11, latest.recyclerView.getAdapter().getItemCount());
        } finally {
            // Restores the network even if an assertion fails, so later tests are online.
            setOnline(true);
        }
    }

    @After
    public void serveTheStubDataAgain() throws Exception {
        server.stop();
        server = NewsServer.start(DATA);
    }

    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        // With 12 posts per category every feed gets a full first page of 10, so scrolling to the
        // end asks for page 2.
        File dir = serve(FeedsTest::twelvePerCategory);
        List<Fragment> feeds = allFeeds();
        for (Fragment feed : feeds) waitFor(() -> posts(feed) == 10);
        // With the server stopped, each feed's page 2 request must start, shown by the loading
        // flag rising, and then fail, shown by it clearing.
        server.stop();                                      // page 2 fails in every feed
        for (Fragment feed : feeds) {
            scrollToEnd(list(feed));
            waitFor(() -> loadingMore(feed));
            waitFor(() -> !loadingMore(feed));
        }
        server = NewsServer.start(dir);
        // After the failure the feed must ask for page 2 again rather than move on to page 3.
        for (Fragment feed : feeds) {                       // page 2 again, not page 3
            list(feed).scrollToPosition(0);
            // Scrolling to the top and letting 100 ms pass makes the following scroll to the end a
            // fresh move that the feed reacts to.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            scrollToEnd(list(feed));
            // Latest ends with 20 posts after page 2 while a single category ends with its 12.
            waitFor(() -> (Integer) field(feed, "page", "pageNumber") == 2 && posts(feed) == (feed instanceof Latest ? 20 : 12));
        }
    }

    @Test
    public void rebuiltViewShowsEachPostOnce() throws Exception {
        // With 12 posts per category each first page is full, so the row count is stable while the
        // view is rebuilt.
        serve(FeedsTest::twelvePerCategory);                // a full first page: no page 2 is asked for
        for (Fragment feed : allFeeds()) {
            waitFor(() -> posts(feed) == 10);
            int rows = ((List<?>) field(feed, "articles")).size();
            // Detaching and attaching with commitNow destroys and recreates the feed's view at
            // once; the entry count must not grow, so no post is added twice.
            feed.getFragmentManager().beginTransaction().detach(feed).commitNow();
            feed.getFragmentManager().beginTransaction().attach(feed).commitNow();
            waitFor(() -> list(feed).getVisibility() == View.VISIBLE);
            assertEquals(feed.toString(), rows, ((List<?>) field(feed, "articles")).size());
        }
    }

    @Test
    public void emptyCategoriesShowNoPosts() throws Exception {
        // Removes every post so each category request returns nothing.
        serve(posts -> {
            while (posts.size() > 0) posts.remove(0);
        });
        for (Fragment feed : allFeeds()) {
            // The list still becomes visible, with no posts in it.
            waitFor(() -> list(feed).getVisibility() == View.VISIBLE);
            assertEquals(0, posts(feed));
        }
    }

    @Test
    public void postsWithoutEmbeddedDataShowAsPlainRows() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Latest latest = tab(activity, Latest.class);
        waitFor(() -> latest.articles.size() == 11);
        // Keeps the leading null at index 0 and drops the ten posts, so the two added posts sit at
        // positions 1 and 2.
        latest.articles.subList(1, 11).clear();
        // a top story (tag 15) and a plain post, neither with _embedded
        for (String title : new String[]{"Top story", "Plain post"}) {
            latest.articles.add(new Gson().fromJson("{'title':{'rendered':'" + title + "'},'content':{'rendered':''},"
                    + "'date':'2026-12-14T20:00:00','tags':[15]}", Post.class));
        }
        // The adapter must be told about the direct change to articles before layout binds the new
        // rows.
        latest.adapter.notifyDataSetChanged();
        // Layout gives the RecyclerView its view holders so the rows can be read.
        latest.recyclerView.layout(0, 0, 480, 1600);
        for (int position = 1; position <= 2; position++) {
            NewsListingSubViewHolder row = (NewsListingSubViewHolder) latest.recyclerView.findViewHolderForAdapterPosition(position);
            assertEquals(latest.articles.get(position).title.rendered, row.articleTitle.getText().toString());
        }
    }

    @Test
    public void breakingNewsShowsTheServersLineAndReloadsItWhileShown() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final TextView marquee = controller.get().findViewById(R.id.marqueeText);
        waitFor(() -> marquee.getText().length() > 0);
        assertEquals("Video: the carnival parade in Panaji", marquee.getText().toString());

        HomeTabFragment home = controller.get().homeFragment;
        // The proxy counts every call on the home fragment's API and forwards it to the original,
        // so requests still reach the server.
        final NewAppApi api = home.api;
        final int[] loads = {0};
        home.api = (NewAppApi) Proxy.newProxyInstance(NewAppApi.class.getClassLoader(), new Class<?>[]{NewAppApi.class},
                (proxy, method, args) -> {
                    loads[0]++;
                    return method.invoke(api, args);
                });
        // Over the next 60 seconds exactly one further load is expected while the screen is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, loads[0]);
        controller.pause().stop().destroy();
        // After the activity is destroyed, 120 more seconds must bring no further load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(1, loads[0]);
    }

    @Test
    public void supplementsButtonOpensCategoryWithThatFeed() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 4 is the Supplements tab, matching its place in the tab order.
        HomeTabFragment.viewPager.setCurrentItem(4, false);
        final Supplemets supplements = tab(activity, Supplemets.class);
        waitFor(() -> supplements.recyclerView.findViewById(R.id.supplementsBuzz) != null);
        supplements.recyclerView.findViewById(R.id.supplementsBuzz).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Category.class.getName(), started.getComponent().getClassName());
        assertEquals("Buzz", started.getStringExtra("categoryName"));
        Category category = Robolectric.buildActivity(Category.class, started).setup().get();
        assertEquals("Buzz", category.toolbar.getTitle().toString());
        // The Category screen's container holds the Buzz feed, whose posts must all be in the Buzz
        // category.
        final Buzz buzz = (Buzz) category.getSupportFragmentManager().findFragmentById(R.id.container);
        // More than one entry means at least one post arrived after the leading row.
        waitFor(() -> buzz.articles.size() > 1);
        assertCategory(buzz.articles, "Buzz");
    }
}
