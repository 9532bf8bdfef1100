// Small stand-in for the obfuscated image-loading library's builder of settings (Glide's
// GlideBuilder) that the generated module c.c.a.b_2 receives; there are no settings to make here.
package c.c.a;

public final class f_2 {
}
