package app.image;

import app.glide.i;
import c.c.a.p.h;
import c.c.a.p.l;
import c.c.a.p.p.b.g;
import c.c.a.p.p.b.j;
import c.c.a.p.p.b.o;

/**
 * Request options whose chainable calls return this type.
 */
public final class GlideRequestOptions extends c.c.a.t.d_2 implements Cloneable {
  /**
   * Every override casts the superclass result to GlideRequestOptions. That cast holds only while
   * those methods return this instance or a clone of it, since clones keep the runtime type.
   */
  @Override
  public c.c.a.t.d_2 a() {
    return (GlideRequestOptions) super.a();
  }


  @Override
  public c.c.a.t.d_2 b() {
    // Sets the flag directly on this instance and returns it without making a copy.
    t = true;
    return this;
  }


  @Override
  public c.c.a.t.d_2 c() {
    return (GlideRequestOptions) a(j.b, new g());
  }


  @Override
  public c.c.a.t.d_2 clone() {
    return (GlideRequestOptions) super.clone();
  }


  @Override
  public c.c.a.t.d_2 d() {
    return (GlideRequestOptions) super.d();
  }


  @Override
  public c.c.a.t.d_2 e() {
    c.c.a.t.d_2 options = a(j.a, new o());
    // y is set after the options are applied, so it ends up on the returned options object.
    options.y = true;
    return (GlideRequestOptions) options;
  }


  @Override
  public c.c.a.t.d_2 a(Class cls) {
    return (GlideRequestOptions) super.a(cls);
  }


  @Override
  public c.c.a.t.d_2 b(boolean z) {
    return (GlideRequestOptions) super.b(z);
  }


  @Override
  public c.c.a.t.d_2 a(c.c.a.p.n.j strategy) {
    return (GlideRequestOptions) super.a(strategy);
  }


  @Override
  public c.c.a.t.d_2 a(j strategy) {
    return (GlideRequestOptions) super.a(strategy);
  }


  @Override
  public c.c.a.t.d_2 a(int i, int i2) {
    return (GlideRequestOptions) super.a(i, i2);
  }


  @Override
  public c.c.a.t.d_2 a(i priority) {
    return (GlideRequestOptions) super.a(priority);
  }


  @Override
  public c.c.a.t.d_2 a(h option, Object value) {
    return (GlideRequestOptions) super.a(option, value);
  }


  @Override
  public c.c.a.t.d_2 a(c.c.a.p.g key) {
    return (GlideRequestOptions) super.a(key);
  }


  @Override
  public c.c.a.t.d_2 a(boolean z) {
    return (GlideRequestOptions) super.a(z);
  }


  @Override
  public c.c.a.t.d_2 a(l transformation) {
    // Delegates to the two-argument overload with true as the second argument.
    return (GlideRequestOptions) a(transformation, true);
  }



  @Override
  public final GlideRequestOptions a(int i) {
    // These overrides are final and return the subtype, so chained calls need no cast.
    return (GlideRequestOptions) super.a(i);
  }


  @Override
  public final GlideRequestOptions a(c.c.a.t.d_2 options) {
    return (GlideRequestOptions) super.a(options);
  }



}
