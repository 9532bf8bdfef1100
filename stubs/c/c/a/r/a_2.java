// Small stand-in for the obfuscated image-loading library's app module (Glide's AppGlideModule)
// that app.image.NewsGlideModule extends: its two set-up hooks do nothing unless overridden.
package c.c.a.r;

import android.content.Context;

public abstract class a_2 {
    public void a(Context context, c.c.a.f_2 builder) {
    }

    public void a(Context context, c.c.a.e_2 glide, c.c.a.j registry) {
    }
}
