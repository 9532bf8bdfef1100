package scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.fragment.HomeTabFragment;
import com.Norvilio.Activity.*;

import java.io.File;
import java.io.FileOutputStream;

import newsserver.NewsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** SCRATCH (res helper): screenshots of the screens, deleted afterwards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResShotsTest {
    private static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.start(new File("stubs/news-server"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void shot(Activity a, String name) throws Exception {
        settle();
        View decor = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target-res/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView list = main.findViewById(in.Norvilio.R.id.recyclerView);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        HomeTabFragment.viewPager.setCurrentItem(4, false);
        shot(main, "supplements");
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(in.Norvilio.R.id.action_search));
        Intent search = shadowOf(main).getNextStartedActivity();
        NewsDetailView detail = Robolectric.buildActivity(NewsDetailView.class, article).setup().get();
        shot(detail, "detail");
        detail.fontSize.performClick();
        shot(detail, "detail_popup");
        shot(Robolectric.buildActivity(SearchActivity.class, search).setup().get(), "search");
        shot(Robolectric.buildActivity(SettingActivity.class).setup().get(), "settings");
        shot(Robolectric.buildActivity(Notificationlist.class).setup().get(), "notifications");
        Intent web = new Intent().putExtra("link", "http://www.newsportal.example/privacy-policy/").putExtra("title", "Privacy");
        shot(Robolectric.buildActivity(WebViewGoa365.class, web).setup().get(), "web");
    }
}
