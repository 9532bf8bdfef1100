// Small stand-in for the obfuscated image-loading library's transformation (Glide's
// Transformation): how a loaded image is fitted into its ImageView.
package c.c.a.p;

import android.widget.ImageView;

public interface l {
    void a(ImageView view);
}
