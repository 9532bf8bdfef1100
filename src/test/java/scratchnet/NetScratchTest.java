package scratchnet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.Norvilio.Activity.Category;
import com.Norvilio.Activity.MainActivity;

import in.Norvilio.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetScratchTest {
    static void spin(int n) throws Exception { for (int i = 0; i < n; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); } }
    static String describe(Fragment f) throws Exception {
        Field a = f.getClass().getField("articles");
        List<?> l = (List<?>) a.get(f);
        RecyclerView rv = (RecyclerView) f.getClass().getField("recyclerView").get(f);
        StringBuilder sb = new StringBuilder(f.getClass().getSimpleName() + " n=" + l.size() + " rows=" + rv.getAdapter().getItemCount() + " kids=" + rv.getChildCount() + " ");
        for (Object o : l) sb.append(o == null ? "null," : ((app.post.Post) o).embedded.terms.get(0).get(0).name + ",");
        return sb.toString();
    }
    @Test
    public void all() throws Exception {
        NewsServer server = NewsServer.start(new File("stubs/news-server"));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            spin(60);
            for (int i = 0; i < 9; i++) { app.fragment.HomeTabFragment.viewPager.setCurrentItem(i, false); spin(10); }
            for (Fragment f : activity.homeFragment.getChildFragmentManager().getFragments()) System.out.println("TAB " + describe(f));
            for (String name : new String[]{"Buzz", "Kuriocity", "Panorama", "BnC", "PJEvents", "Zest"}) {
                Intent i = new Intent(RuntimeEnvironment.getApplication(), Category.class).putExtra("categoryName", name);
                Category c = Robolectric.buildActivity(Category.class, i).setup().get();
                spin(30);
                Fragment f = c.getSupportFragmentManager().findFragmentById(R.id.container);
                System.out.println("CAT " + name + " " + c.toolbar.getTitle() + " " + describe(f));
                RecyclerView rv = (RecyclerView) f.getClass().getField("recyclerView").get(f);
                rv.scrollToPosition(rv.getAdapter().getItemCount() - 1); spin(30);
                System.out.println("CAT2 " + describe(f));
            }
        } finally { server.stop(); }
    }
}
