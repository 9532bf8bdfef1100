package app.image;

/* Glide module of the app */
public final class NewsGlideModule extends c.c.a.r.a_2 {
}
