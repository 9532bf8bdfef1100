package c.c.a;

import android.content.Context;

import app.glide.l;
import app.image.AppRequestManager;

public final class c_2 implements c.c.a.q.l.b_2 {

    /**
     * Every call builds a separate AppRequestManager.
     */
    @Override
    public l a(e_2 glide, c.c.a.q.h options, c.c.a.q.m requestTracker, Context context) {
        return new AppRequestManager(glide, options, requestTracker, context);
    }
}
