/*
 * Hands Glide's app-level setup to one NewsGlideModule held in a field: options and component
 * registration pass straight through to it, no module classes are excluded, and each factory
 * request returns a new GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Set;

import app.image.NewsGlideModule;

public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  public final NewsGlideModule appGlideModule = new NewsGlideModule();

  public GeneratedAppGlideModuleImpl() {
    super();
    // Logged only when the Glide tag is enabled at DEBUG level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: app.image.NewsGlideModule");
    }
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  /**
   * An empty set excludes nothing.
   */
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  /** Glide.with hands out the app's request managers through this factory. */
  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
