// Small stand-in for the obfuscated image-loading library's request options (Glide's
// RequestOptions) that app.image.GlideRequestOptions extends. It keeps what the loader
// app.glide.k uses, the placeholder resource and the transformation; the other options (cache,
// size, priority, signature, decode type) are accepted and have no effect here.
package c.c.a.t;

import c.c.a.p.l;
import c.c.a.p.p.b.j;

public class d_2 implements Cloneable {
    public boolean t;
    public boolean y;
    public int placeholder;
    public l transformation;

    public d_2 a() {
        return this;
    }

    public d_2 b() {
        t = true;
        return this;
    }

    public d_2 c() {
        return a(j.b, new c.c.a.p.p.b.g());
    }

    public d_2 d() {
        return this;
    }

    public d_2 e() {
        return a(j.a, new c.c.a.p.p.b.o());
    }

    @Override
    public d_2 clone() {
        try {
            return (d_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public d_2 a(Class cls) {
        return this;
    }

    public d_2 a(boolean z) {
        return this;
    }

    public d_2 b(boolean z) {
        return this;
    }

    public d_2 a(c.c.a.p.n.j strategy) {
        return this;
    }

    public d_2 a(j strategy) {
        return this;
    }

    public d_2 a(int width, int height) {
        return this;
    }

    public d_2 a(app.glide.i priority) {
        return this;
    }

    public d_2 a(c.c.a.p.h option, Object value) {
        return this;
    }

    public d_2 a(c.c.a.p.g key) {
        return this;
    }

    public d_2 a(j strategy, l transformation) {
        return a(transformation);
    }

    public d_2 b(j strategy, l transformation) {
        return a(transformation);
    }

    public d_2 a(l transformation) {
        return a(transformation, true);
    }

    public d_2 a(l transformation, boolean required) {
        this.transformation = transformation;
        return this;
    }

    public d_2 a(int placeholderId) {
        placeholder = placeholderId;
        return this;
    }

    public d_2 a(d_2 options) {
        if (options.placeholder != 0) {
            placeholder = options.placeholder;
        }
        if (options.transformation != null) {
            transformation = options.transformation;
        }
        return this;
    }
}
