// Small stand-in for the obfuscated image-loading library's cache key (Glide's Key).
package c.c.a.p;

public interface g {
}
