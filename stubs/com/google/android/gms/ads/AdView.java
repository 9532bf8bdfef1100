// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads): a plain View usable in
// layouts. The ad service it stands for serves no ad, so its listener is never told one loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept by no one: with no ad ever served, the listener's onAdLoaded() is never called. */
    public void setAdListener(AdListener listener) {
    }

    /** No ad service here: the request is answered with no ad. */
    public void loadAd(AdRequest request) {
    }
}
