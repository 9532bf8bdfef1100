/*
 * Looks up the ad view by id in the given root and stores it on the holder, and unbind clears that
 * reference again. A second unbind throws because target is already null.
 */
package com.Norvilio.ViewHolder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import in.Norvilio.R;

public class AdViewHolder_ViewBinding implements Unbinder {
    public AdViewHolder target;

    public AdViewHolder_ViewBinding( AdViewHolder target , View source ) {
        this.target = target;

        // Fails with an error naming adViewTop if the layout lacks that id or the view is not an
        // AdView.
        target.adViewTop = Utils.findRequiredViewAsType ( source , R.id.adViewTop , "field 'adViewTop'" , AdView.class );
    }

    @Override
    public void unbind() {
        AdViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adViewTop = null;
    }
}
