/*
 * Covers the notification screens against the news server. Notificationlist loads posts into a
 * RecyclerView whose row 0 is an ad row. Tapping a post starts NotificationDetails, which shows
 * the title, text and featured image. Posts built in the test without featured media still bind as
 * ordinary rows. Sharing from the details screen sends the title through a chooser.
 */
package com.Norvilio.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.post.Post;

import com.Norvilio.ViewHolder.NewsListingSubViewHolder;
import com.Norvilio.WithNewsServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** The notification list from getpost, and a tapped item in NotificationDetails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationTest extends WithNewsServer {

    @Test
    public void listsTheGetpostPostsAndOpensOneInDetails() throws Exception {
        Notificationlist list = Robolectric.buildActivity(Notificationlist.class).setup().get();
        // The list becomes visible only once the posts have arrived; progress is then expected to
        // be hidden.
        waitFor(() -> list.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.progress.getVisibility());
        // the top ad row, then the server's ten newest posts
        assertEquals(11, list.articles.size());
        assertEquals("Video: the carnival parade in Panaji", list.articles.get(1).title.rendered);

        // A RecyclerView creates view holders only during layout, so without this explicit size
        // findViewHolderForAdapterPosition would return null.
        list.recyclerView.layout(0, 0, 480, 1600);
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click does not launch anything under Robolectric; the started intent is recorded and
        // replayed here to build the details screen.
        Intent intent = shadowOf(list).getNextStartedActivity();
        NotificationDetails details = Robolectric.buildActivity(NotificationDetails.class, intent).setup().get();
        assertEquals("Video: the carnival parade in Panaji", details.title.getText().toString());
        assertEquals("Video: the carnival parade in Panaji, officials said on Monday after a long public meeting.",
                details.articleDescription.getText().toString());
        // The image is checked by colour after loading, using ArticleTest's helper, which needs
        // the native graphics mode set on this class.
        assertEquals(0xFF3CA046, ArticleTest.awaitLoadedImageColor(details.imageView));
    }

    @Test
    public void postsWithoutFeaturedMediaShowAsPlainRows() throws Exception {
        Notificationlist list = Robolectric.buildActivity(Notificationlist.class).setup().get();
        waitFor(() -> list.recyclerView.getVisibility() == View.VISIBLE);
        // Drops every post but keeps the ad row at index 0, so the two posts added below land at
        // positions 1 and 2.
        list.articles.subList(1, list.articles.size()).clear();
        // one post without _embedded, one whose _embedded has terms but no featured media
        for (String embedded : new String[]{"", ",'_embedded':{'wp:term':[[{'name':'Goa News'}]]}"}) {
            list.articles.add(new Gson().fromJson("{'title':{'rendered':'Post'},'content':{'rendered':''},"
                    + "'date':'2026-12-14T20:00:00','tags':[]" + embedded + "}", Post.class));
        }
        // The list was changed directly, so the adapter must be told before the next layout binds
        // rows.
        list.adapter.notifyDataSetChanged();
        list.recyclerView.layout(0, 0, 480, 1600);
        assertEquals("Post", ((NewsListingSubViewHolder) list.recyclerView.findViewHolderForAdapterPosition(1)).articleTitle.getText().toString());
        // The row shows the shortened tag "Goa" for the category "Goa News".
        assertEquals("Goa", ((NewsListingSubViewHolder) list.recyclerView.findViewHolderForAdapterPosition(2)).newsTag.getText().toString());
    }

    @Test
    public void sharesTheTitleOfABodyWithNoLongLine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetails.class)
                .putExtra("title", "Goa wins the cup final").putExtra("body", "<p>Short text.</p>");
        NotificationDetails details = Robolectric.buildActivity(NotificationDetails.class, intent).setup().get();
        details.share.performClick();
        // The click starts a chooser; the actual send intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title followed by a space; the body "<p>Short text.</p>" adds
        // nothing.
        assertEquals("Goa wins the cup final ", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
