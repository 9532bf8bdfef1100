// Small stand-in for the obfuscated image-loading library's request builder (Glide's
// RequestBuilder) that app.image.GlideRequestBuilder extends. into(ImageView) does the load: it
// shows the placeholder, fetches the model URL with OkHttp on a background thread, decodes it and
// sets the bitmap on the main thread, fitted by the options' transformation (centre crop).
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import c.c.a.t.d_2;

import okhttp3.Request;
import okhttp3.Response;

public abstract class k<TranscodeType> implements Cloneable {
    public final c.c.a.e_2 glide;
    public d_2 f;
    public Object h;
    public boolean j_2;

    public k(c.c.a.e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.glide = glide;
        f = requestManager.options.clone();
    }

    public abstract k a(Object model);

    public abstract k a(String model);

    // the options this builder may change
    public d_2 a() {
        return f;
    }

    public k a(d_2 options) {
        f = f.a(options);
        return this;
    }

    public k clone_2() {
        try {
            k copy = (k) super.clone();
            copy.f = f.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public void into(final ImageView view) {
        final String url = String.valueOf(h);
        // a view recycled for another load shows only the image of its latest one
        view.setTag(url);
        if (f.placeholder != 0) {
            view.setImageResource(f.placeholder);
        }
        if (f.transformation != null) {
            f.transformation.a(view);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        glide.executor.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = glide.client.newCall(new Request.Builder().url(url).build()).execute()) {
                    final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                    if (bitmap == null) {
                        Log.w("Glide", "Load failed for " + url + ": " + response.code());
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.w("Glide", "Load failed for " + url, e);
                }
            }
        });
    }
}
