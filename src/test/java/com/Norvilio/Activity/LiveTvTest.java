/*
 * Robolectric tests of LiveTv against a NewsServer started from a data directory. One test uses
 * the stub directory with epaper.pdf and checks the viewer intent and the saved bytes; the other
 * uses a directory without it and checks the error message. awaitDownload waits for the download
 * thread's result to reach the UI.
 */
package com.Norvilio.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ePaper screen: today's PDF downloaded from the news server and handed to a PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    /** Idles the main looper until the download thread has reported back (at most 10 s). */
    private static void awaitDownload(LiveTv liveTv) throws InterruptedException {
        // The loop ends once LiveTv hides its progress bar, which happens in the runnable that the
        // download thread posts; idling the main looper is what runs that runnable.
        for (int i = 0; i < 100 && liveTv.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void ePaperIsDownloadedAndOpenedInAPdfViewer() throws Exception {
        NewsServer server = NewsServer.start(new File("stubs/news-server"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // LiveTv is reached through the drawer's ePaper item and built from the intent that
            // the item started.
            main.ePaper.performClick();
            LiveTv liveTv = Robolectric.buildActivity(LiveTv.class, shadowOf(main).getNextStartedActivity()).setup().get();
            awaitDownload(liveTv);

            Intent viewer = shadowOf(liveTv).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals("application/pdf", viewer.getType());
            // The URI is a content URI from the FileProvider, not a file path.
            assertEquals("content", viewer.getData().getScheme());
            assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The saved file holds the server's PDF byte for byte.
            assertArrayEquals(Files.readAllBytes(new File("stubs/news-server/epaper.pdf").toPath()),
                    Files.readAllBytes(liveTv.pdfFile.toPath()));
        } finally {
            // The server is stopped in finally so that a failing assertion still shuts it down.
            server.stop();
        }
    }

    @Test
    public void aMissingEPaperIsReported() throws Exception {
        // a data dir with the posts but without epaper.pdf: the server answers 404
        File dataDir = Files.createTempDirectory("news").toFile();
        Files.copy(new File("stubs/news-server/posts.json").toPath(), new File(dataDir, "posts.json").toPath());
        NewsServer server = NewsServer.start(dataDir);
        try {
            // Built with no intent, since LiveTv reads no extras.
            LiveTv liveTv = Robolectric.buildActivity(LiveTv.class).setup().get();
            awaitDownload(liveTv);
            assertEquals("Today's ePaper could not be downloaded, please try again later",
                    liveTv.message.getText().toString());
            // A failed download starts no viewer.
            assertNull(shadowOf(liveTv).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }
}
