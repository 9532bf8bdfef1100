// Small stand-in for the obfuscated image-loading library's centre crop (Glide's CenterCrop):
// the image fills its ImageView, cropped around the centre.
package c.c.a.p.p.b;

import android.widget.ImageView;

public final class g implements c.c.a.p.l {
    @Override
    public void a(ImageView view) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
