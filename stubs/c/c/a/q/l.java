// Small stand-in for the obfuscated image-loading library's request-manager retriever (Glide's
// RequestManagerRetriever): only its factory interface, which c.c.a.c_2 implements.
package c.c.a.q;

import android.content.Context;

public class l {
    public interface b_2 {
        app.glide.l a(c.c.a.e_2 glide, h lifecycle, m treeNode, Context context);
    }
}
