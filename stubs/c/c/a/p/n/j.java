// Small stand-in for the obfuscated image-loading library's disk cache strategy (Glide's
// DiskCacheStrategy); images are not cached on disk here.
package c.c.a.p.n;

public final class j {
}
