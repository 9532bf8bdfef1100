package app.ads;

import com.Norvilio.ViewHolder.AdViewHolder;

import c.e.b.a.d.a_2;

/**
 * The AdViewHolder passed in is not stored, and d has no body here.
 */
public class AdCardHolder extends a_2 {
    public AdCardHolder(AdViewHolder adViewHolder) {
    }

    @Override
    public void d() {
    }
}
