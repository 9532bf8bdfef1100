package app.adapter;

import android.view.View;

import com.Norvilio.ViewHolder.AdViewHolder;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps only the holder; the top ad view inside it is shown from onAdLoaded().
 */
public class FragmentTopAdListener extends AdListener
{
    public final AdViewHolder adHolder;

    public FragmentTopAdListener(ArticleListAdapter owner, AdViewHolder adHolder){
        this.adHolder = adHolder;
    }

    @Override
    public void onAdLoaded()
    {
        // Reveals the top ad slot; nothing in this class ever hides it again.
        this.adHolder.adViewTop.setVisibility(View.VISIBLE);
    }
}
