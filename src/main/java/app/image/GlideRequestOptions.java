/*
 * Every chainable RequestOptions call is overridden to return GlideRequestOptions, so option
 * chains started from GlideRequestBuilder or AppRequestManager keep this subclass and its added
 * methods to the end. Each override delegates to the superclass and casts the result. The builder
 * and the manager convert plain options into this type through apply before storing them.
 */
package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chainable calls return this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  @Override
  public GlideRequestOptions autoClone() {
    return (GlideRequestOptions) super.autoClone();
  }


  @Override
  public GlideRequestOptions lock() {
    return (GlideRequestOptions) super.lock();
  }


  @Override
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }


  /**
   * Object.clone keeps the runtime class, so a copy made here is still a GlideRequestOptions and
   * the cast holds.
   */
  @Override
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }


  @Override
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }


  @Override
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }


  @Override
  public GlideRequestOptions decode(Class<?> cls) {
    return (GlideRequestOptions) super.decode(cls);
  }


  @Override
  public GlideRequestOptions useAnimationPool(boolean z) {
    return (GlideRequestOptions) super.useAnimationPool(z);
  }


  @Override
  public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }


  @Override
  public GlideRequestOptions downsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }


  /**
   * The two ints are the target width and height in pixels, in that order.
   */
  @Override
  public GlideRequestOptions override(int i, int i2) {
    return (GlideRequestOptions) super.override(i, i2);
  }


  @Override
  public GlideRequestOptions priority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }


  @Override
  public <T> GlideRequestOptions set(Option<T> option, T value) {
    return (GlideRequestOptions) super.set(option, value);
  }


  @Override
  public GlideRequestOptions signature(Key key) {
    return (GlideRequestOptions) super.signature(key);
  }


  @Override
  public GlideRequestOptions skipMemoryCache(boolean z) {
    return (GlideRequestOptions) super.skipMemoryCache(z);
  }


  @Override
  public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }



  /**
   * GlideRequestBuilder.setPlaceholderRes calls this with a drawable resource id. Being final,
   * subclasses cannot change what the builder gets back.
   */
  @Override
  public final GlideRequestOptions placeholder(int i) {
    return (GlideRequestOptions) super.placeholder(i);
  }


  /**
   * AppRequestManager.setRequestOptions and GlideRequestBuilder.glideOptions call this on a new
   * instance to copy plain RequestOptions into this type. Settings in the argument override
   * matching settings already held here.
   */
  @Override
  public final GlideRequestOptions apply(RequestOptions options) {
    return (GlideRequestOptions) super.apply(options);
  }



}
