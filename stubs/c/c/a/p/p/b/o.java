// Small stand-in for the obfuscated image-loading library's fit centre (Glide's FitCenter): the
// whole image shows, centred in its ImageView.
package c.c.a.p.p.b;

import android.widget.ImageView;

public final class o implements c.c.a.p.l {
    @Override
    public void a(ImageView view) {
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
