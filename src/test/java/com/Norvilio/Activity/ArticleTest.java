/*
 * Robolectric tests of NewsDetailView, fed the same extras that the lists send: a parcelable Post
 * under "article" and a tag name under "article_tag". openArticle fetches the first "carnival"
 * search result through the app's API. awaitLoadedImageColor polls until Glide has set the
 * expected image.
 */
package com.Norvilio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import app.image.FontSizePrefs;
import app.network.NetworkUtils;
import app.post.Post;

import in.Norvilio.R;

import java.io.IOException;

import com.Norvilio.WithNewsServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** The article screen, opened with the post and tag extras that the lists send. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleTest extends WithNewsServer {

    private static NewsDetailView openArticle() throws IOException {
        // This call runs synchronously; the first result is the carnival video post that the
        // assertions below describe.
        Post post = NetworkUtils.createApi().getArticleForSearch("carnival", true).execute().body().get(0);
        // Post documents terms as categories first, so the tag is the name of the first category,
        // which the test expects to be "Videos".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailView.class)
                .putExtra("article", post)
                .putExtra("article_tag", post.embedded.terms.get(0).get(0).name);
        // setup() takes the activity through create, start and resume, so the views are filled
        // before it returns.
        return Robolectric.buildActivity(NewsDetailView.class, intent).setup().get();
    }

    /** Idles the main looper until the server's video.png, solid 0x3CA046, is set (at most 10 s); returns its centre pixel. */
    static int awaitLoadedImageColor(ImageView view) throws InterruptedException {
        int color = 0;
        // Each of up to 100 passes sleeps 100 ms and idles the main looper so that Glide's posted
        // result can be delivered. The cast on every pass needs the placeholder to be a
        // BitmapDrawable as well.
        for (int i = 0; i < 100 && color != 0xFF3CA046; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
        return color;
    }

    @Test
    public void showsTheCleanedPostWithItsTagImageAndVideo() throws Exception {
        NewsDetailView article = openArticle();
        assertEquals("Videos", article.newsTag.getText().toString());
        assertEquals("Video: the carnival parade in Panaji", article.title.getText().toString());
        assertEquals("Video: the carnival parade in Panaji, officials said on Monday after a long public meeting.",
                article.articleDescription.getText().toString());
        // The web view's last loaded URL is the video page.
        assertEquals("http://www.newsportal.example/video/carnival", shadowOf(article.mWebview).getLastLoadedUrl());
        // video.png on the server is solid 0x3CA046, unlike the placeholder
        assertEquals(0xFF3CA046, awaitLoadedImageColor(article.imageView));
    }

    @Test
    public void sharesTitleFirstLongLineAndLink() throws Exception {
        NewsDetailView article = openArticle();
        article.share.performClick();
        // The started activity is a chooser; the ACTION_SEND intent sits in its EXTRA_INTENT
        // extra.
        Intent send = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a space, the first long cleaned line, a newline with a
        // leading space, and then the post's link.
        assertEquals("Video: the carnival parade in Panaji Video: the carnival parade in Panaji, officials said on"
                + " Monday after a long public meeting.\n http://www.newsportal.example/?p=210",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharesTitleAndLinkOfAPostWithNoLongLine() {
        // Gson accepts the single-quoted JSON; the post has no _embedded and no tags, so the tag
        // comes only from the extra.
        Post post = new Gson().fromJson("{'title':{'rendered':'Goa wins the cup final'},'content':{'rendered':'<p>Short text.</p>'},"
                + "'date':'2026-12-14T20:00:00','link':'http://www.newsportal.example/?p=7'}", Post.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailView.class)
                .putExtra("article", post).putExtra("article_tag", "Sports");
        NewsDetailView article = Robolectric.buildActivity(NewsDetailView.class, intent).setup().get();
        article.share.performClick();
        Intent send = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With no line long enough, the middle part is empty, which leaves "title \n link".
        assertEquals("Goa wins the cup final \n http://www.newsportal.example/?p=7", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void textSizePopupChangesAndKeepsTheSize() throws Exception {
        NewsDetailView article = openArticle();
        article.fontSize.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SeekBar slider = popup.getContentView().findViewById(R.id.seekBarNewsFont);
        // By the listener's formula, progress 2 is 13 + 2·2 = 17 sp.
        assertEquals(2, slider.getProgress());
        // setProgress calls onProgressChanged with fromUser false, and the listener still applies
        // the change.
        slider.setProgress(4);
        // mdpi: 1 sp is 1 px
        assertEquals(21f, article.articleDescription.getTextSize(), 0.01f);
        assertEquals(21f, new FontSizePrefs().getFontSize(article), 0.01f);
        popup.getContentView().findViewById(R.id.hidePopup).performClick();
        assertFalse(popup.isShowing());

        // A new article screen opens at the stored 21 sp with its slider at 4, and its popup
        // closes from the second hide button.
        NewsDetailView next = openArticle();
        assertEquals(21f, next.articleDescription.getTextSize(), 0.01f);
        next.fontSize.performClick();
        PopupWindow nextPopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(4, ((SeekBar) nextPopup.getContentView().findViewById(R.id.seekBarNewsFont)).getProgress());
        nextPopup.getContentView().findViewById(R.id.hidePopup1).performClick();
        assertFalse(nextPopup.isShowing());
    }

    @Test
    public void backLeavesFullscreenThenGoesBackInTheVideoPageBeforeClosing() throws Exception {
        NewsDetailView article = openArticle();
        // Enters fullscreen with an empty view; the first back press only leaves fullscreen.
        article.chromeClient.onShowCustomView(new View(article), () -> { });
        article.onBackPressed();
        assertNull(article.customView);
        assertFalse(article.isFinishing());

        shadowOf(article.mWebview).setCanGoBack(true);     // the video page has history
        article.onBackPressed();
        // The second back press steps the web view back once instead of closing the screen.
        assertEquals(1, shadowOf(article.mWebview).getGoBackInvocations());
        assertFalse(article.isFinishing());
        shadowOf(article.mWebview).setCanGoBack(false);
        // Back finishes the activity only when there is no fullscreen view and no web history.
        article.onBackPressed();
        assertTrue(article.isFinishing());
    }
}
