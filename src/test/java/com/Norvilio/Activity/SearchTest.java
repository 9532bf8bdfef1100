/*
 * Drives SearchActivity through its SearchView as a user typing. A query shows matching posts in a
 * list, a tapped result opens NewsDetailView with the post's tag, and clearing the query returns
 * to the initial artwork. A word with no matches shows a message naming the query. With no active
 * network, the same error area shows a connection message and a dialog appears, without waiting
 * for the server.
 */
package com.Norvilio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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

    @Test
    public void findsPostsByAWordOpensOneAndClearsToTheEmptyState() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // typing on cancels the search for "fer"
        search.searchView.setQuery("fer", false);
        search.searchView.setQuery("ferry", false);
        waitFor(() -> search.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.errorArtWork.getVisibility());
        // Exactly one post matches "ferry".
        assertEquals(1, search.results.size());
        assertEquals("Ferry service to Divar resumes", search.results.get(0).title.rendered);

        // The RecyclerView must be laid out before it holds a view holder to click.
        search.recyclerView.layout(0, 0, 480, 800);
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailView.class.getName(), article.getComponent().getClassName());
        // The article intent carries the post's category name as article_tag.
        assertEquals("Goa News", article.getStringExtra("article_tag"));

        // An empty query returns to the initial artwork and hides the list without a request, so
        // no wait is needed.
        search.searchView.setQuery("", false);
        assertEquals(View.VISIBLE, search.artWork.getVisibility());
        assertEquals(View.GONE, search.recyclerView.getVisibility());
    }

    @Test
    public void noMatchesAndOfflineShowTheErrorState() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.searchView.setQuery("zeppelin", false);
        waitFor(() -> search.errorArtWork.getVisibility() == View.VISIBLE);
        assertEquals("No results found for \"zeppelin\"", search.labelError.getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline for the next query.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search.searchView.setQuery("ferry", false);
        // Read at once with no wait: the offline case is expected to be decided before any
        // request, hiding the searching spinner.
        assertEquals(View.VISIBLE, search.errorArtWork.getVisibility());
        assertEquals(View.GONE, search.searchingLayout.getVisibility());
        assertEquals("Please check your internet connection and \n try again later", search.labelError.getText().toString());
        // Besides the inline message, the offline case must also show a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
