package com.Norvilio.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.Norvilio.WithNewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notification list from getpost, and a tapped item in NotificationDetails. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends WithNewsServer {

    @Test
    public void listsTheGetpostPostsAndOpensOneInDetails() throws Exception {
        Notificationlist list = Robolectric.buildActivity(Notificationlist.class).setup().get();
        waitFor(() -> list.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.progress.getVisibility());
        // the top ad row, then the server's ten newest posts
        assertEquals(11, list.articles.size());
        assertEquals("Video: the carnival parade in Panaji", list.articles.get(1).title.rendered);

        list.recyclerView.layout(0, 0, 480, 1600);
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        NotificationDetails details = Robolectric.buildActivity(NotificationDetails.class, intent).setup().get();
        assertEquals("Video: the carnival parade in Panaji", details.title.getText().toString());
        assertEquals("Video: the carnival parade in Panaji, officials said on Monday after a long public meeting.",
                details.articleDescription.getText().toString());
        assertEquals(32, ArticleTest.awaitLoadedImageWidth(details.imageView));
    }
}
