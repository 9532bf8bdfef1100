package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.glide.k;
import app.glide.l;
import c.c.a.q.h;
import c.c.a.q.m;

/**
 * Request manager that hands out {@link GlideRequestBuilder} instances.
 */
public class AppRequestManager extends l {
    public AppRequestManager(
            c.c.a.e_2 glide, h lifecycle,
            m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public k a(
            Class resourceType) {
        // Every request type goes through GlideRequestBuilder, so the downcasts below hold.
        return new GlideRequestBuilder<>(a_5, this, resourceType, b);
    }

    @Override
    public k b() {
        // Bitmap requests come from a(Bitmap.class) with l.k applied on top.
        return (GlideRequestBuilder) a(Bitmap.class).a(l.k);
    }

    @Override
    public k c() {
        return (GlideRequestBuilder) a(Drawable.class);
    }

    public GlideRequestBuilder<Drawable> load(String str) {
        // String models load as Drawable requests built by c().
        return (GlideRequestBuilder) c().a(str);
    }


    // wrap other options so chained calls keep returning GlideRequestOptions
    @Override
    public void a(c.c.a.t.d_2 options) {
        // Options that are already GlideRequestOptions pass through as the same instance and are
        // not copied.
        if (!(options instanceof GlideRequestOptions)) {
            options = new GlideRequestOptions().a(options);
        }
        super.a(options);
    }
}
