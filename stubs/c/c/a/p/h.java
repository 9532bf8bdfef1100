// Small stand-in for the obfuscated image-loading library's request option key (Glide's Option).
package c.c.a.p;

public final class h<T> {
}
