// Small stand-in for the obfuscated image-loading library's lifecycle (Glide's Lifecycle) that
// request managers are built with; loads here are not tied to a lifecycle.
package c.c.a.q;

public class h {
}
