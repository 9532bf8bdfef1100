// Small stand-in for the obfuscated image-loading library's component registry (Glide's Registry)
// that the generated module c.c.a.b_2 receives; no components are registered here.
package c.c.a;

public final class j {
}
