// Small stand-in for the obfuscated image-loading library's downsample strategy (Glide's
// DownsampleStrategy): a is fit centre, b is centre outside (used with the centre crop).
package c.c.a.p.p.b;

public enum j {
    a, b
}
