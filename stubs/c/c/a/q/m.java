// Small stand-in for the obfuscated image-loading library's request-manager tree node (Glide's
// RequestManagerTreeNode) that request managers are built with.
package c.c.a.q;

public class m {
}
