/*
 * Opens the app once and reports what its main screen shows, for running by hand rather than for
 * assertions. It starts the news server from the stubs directory, launches the manifest's launcher
 * activity, then alternates sleeps and looper idles so background responses are delivered to the
 * main thread. It then prints the toolbar action count, the tab titles, the breaking-news line and
 * every visible text under the content container. Finally it draws the decor view into a bitmap
 * and writes it as a PNG; the server is stopped even if a step fails.
 */
package com.Norvilio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fragment.HomeTabFragment;

import com.Norvilio.Activity.MainActivity;

import in.Norvilio.R;

import java.io.File;
import java.io.FileOutputStream;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the stub news server, starts the manifest's launcher activity under
 * Robolectric, prints what the main screen shows and saves it as target/main-screen.png.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        NewsServer server = NewsServer.start(new File("stubs/news-server"));
        // The finally block stops the server even when a step throws, so a failed run does not
        // leave it running.
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // let the feeds and the breaking news arrive from the stub server
            for (int i = 0; i < 60; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            System.out.println("Started " + activity.getClass().getName() + ", toolbar actions: "
                    + toolbar.getMenu().size());
            TabLayout tabs = HomeTabFragment.tabLayout;
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // Joins the titles with " | ", e.g. "Latest | Goa News | ...", with no separator
                // before the first.
                titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
            }
            System.out.println("Tabs: " + titles);
            System.out.println("Breaking news: " + ((TextView) activity.findViewById(R.id.marqueeText)).getText());
            System.out.println("On screen:");
            printTexts(activity.findViewById(R.id.containerView));

            View decor = activity.getWindow().getDecorView();
            // ARGB_8888 at the decor's laid-out size; the native graphics mode on the class lets
            // draw() produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // mkdirs creates target if it is missing, so the PNG can be written on a fresh
            // checkout.
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/main-screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth-first, skipping any view that is not visible or has a hidden
     * ancestor. A TextView with text is printed indented; an empty TextView prints nothing and is
     * not searched further, since it is not a ViewGroup.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
