package com.Norvilio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;


import com.Norvilio.WithNewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Searching as you type: results, the empty state, no matches and offline. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends WithNewsServer {

    /** Idles the main looper until the view is visible (at most 10 s). */
    private static void awaitVisible(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void findsPostsByAWordOpensOneAndClearsToTheEmptyState() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // typing on cancels the search for "fer"
        search.searchView.setQuery("fer", false);
        search.searchView.setQuery("ferry", false);
        awaitVisible(search.recyclerView);
        assertEquals(View.GONE, search.errorArtWork.getVisibility());
        assertEquals(1, search.results.size());
        assertEquals("Ferry service to Divar resumes", search.results.get(0).title.rendered);

        search.recyclerView.layout(0, 0, 480, 800);
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailView.class.getName(), article.getComponent().getClassName());
        assertEquals("Goa News", article.getStringExtra("article_tag"));

        search.searchView.setQuery("", false);
        assertEquals(View.VISIBLE, search.artWork.getVisibility());
        assertEquals(View.GONE, search.recyclerView.getVisibility());
    }

    @Test
    public void noMatchesAndOfflineShowTheErrorState() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.searchView.setQuery("zeppelin", false);
        awaitVisible(search.errorArtWork);
        assertEquals("No results found for \"zeppelin\"", search.labelError.getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search.searchView.setQuery("ferry", false);
        assertEquals(View.VISIBLE, search.errorArtWork.getVisibility());
        assertEquals(View.GONE, search.searchingLayout.getVisibility());
        assertEquals("Please check your internet connection and \n try again later", search.labelError.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
