// Small stand-in for the obfuscated image-loading library's request manager (Glide's
// RequestManager) that app.image.AppRequestManager extends: it hands out request builders and
// keeps the default options they start from.
package app.glide;

import android.content.Context;

import c.c.a.t.d_2;

public abstract class l {
    // options of a Bitmap request
    public static final d_2 k = new d_2().a(android.graphics.Bitmap.class).b();
    public final c.c.a.e_2 a_5;
    public final Context b;
    public d_2 options;

    public l(c.c.a.e_2 glide, c.c.a.q.h lifecycle, c.c.a.q.m treeNode, Context context) {
        a_5 = glide;
        b = context;
        a(new d_2());
    }

    public abstract k a(Class resourceType);

    public abstract k b();

    public abstract k c();

    // sets the default options of the requests built after it
    public void a(d_2 options) {
        this.options = options;
    }
}
