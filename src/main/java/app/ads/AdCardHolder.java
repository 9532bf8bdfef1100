package app.ads;

import com.Norvilio.ViewHolder.AdViewHolder;

import com.google.android.gms.ads.AdListener;

/**
 * The AdViewHolder passed in is not stored, and onAdLoaded has no body here.
 */
public class AdCardHolder extends AdListener {
    public AdCardHolder(AdViewHolder adViewHolder) {
    }

    @Override
    public void onAdLoaded() {
    }
}
