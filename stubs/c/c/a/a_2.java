// Small stand-in for the obfuscated image-loading library's base of the generated app module
// (Glide's GeneratedAppGlideModule) that c.c.a.b_2 extends.
package c.c.a;

public abstract class a_2 extends c.c.a.r.a_2 {
}
