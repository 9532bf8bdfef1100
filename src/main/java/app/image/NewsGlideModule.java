package app.image;

import com.bumptech.glide.module.AppGlideModule;

/* Glide module of the app */
public final class NewsGlideModule extends AppGlideModule {
}
