// Small stand-in for the obfuscated image-loading library's load priority (Glide's Priority);
// loads here run in the order they are asked for.
package app.glide;

public final class i {
}
