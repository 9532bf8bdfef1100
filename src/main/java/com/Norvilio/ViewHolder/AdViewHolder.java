/*
 * Row holder for a list item that shows a banner ad. It binds the AdView from the item layout and
 * starts loading an ad as soon as the holder is created.
 */
package com.Norvilio.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ads.AdCardHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.Norvilio.R;

public class AdViewHolder extends RecyclerView.ViewHolder {

    @BindView ( R.id.adViewTop )
    public AdView adViewTop;

    public AdViewHolder( View itemView ) {
        super ( itemView );
        ButterKnife.bind( this , itemView );
        AdRequest request = new AdRequest.Builder ().build ();

        // The listener is set before loadAd so that load callbacks reach AdCardHolder, which is
        // given this holder.
        adViewTop.setAdListener (new AdCardHolder ( this ));
        adViewTop.loadAd ( request );
    }
}
