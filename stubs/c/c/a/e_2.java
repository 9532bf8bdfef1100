// Small stand-in for the obfuscated image-loading library (Glide) that the app's request layer
// (app/image, c/c/a) extends: this is its entry point. a(Context) hands out the app's request
// manager, made by the generated factory c_2; the shared OkHttp client and background thread
// fetch the images.
package c.c.a;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class e_2 {
    private static e_2 glide;
    public final OkHttpClient client = new OkHttpClient();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized app.glide.l a(Context context) {
        if (glide == null) {
            // The generated module is set up once, as the library does on first use.
            glide = new e_2();
            b_2 module = new b_2();
            module.a(context, new f_2());
            module.a(context, glide, new j());
        }
        return new c_2().a(glide, new c.c.a.q.h(), new c.c.a.q.m(), context);
    }
}
