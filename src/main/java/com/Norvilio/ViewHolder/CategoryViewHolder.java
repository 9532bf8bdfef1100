/*
 * Row holder for a list item with six supplement image buttons, bound from the item layout in the
 * constructor. Unlike the article holders it sets no click handling itself, so any listeners on
 * the public button fields are attached by code outside this class.
 */
package com.Norvilio.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.Norvilio.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView ( R.id.supplementsBuzz )
    public ImageButton supplementsBuzz;
    @BindView ( R.id.supplementsKuriocity )
    public ImageButton supplementsKuriocity;
    @BindView ( R.id.supplementsPanaroma )
    public ImageButton supplementsPanaroma;
    @BindView ( R.id.supplementsBnC )
    public ImageButton supplementsBnC;
    @BindView ( R.id.supplementsPJEvents )
    public ImageButton supplementsPJEvents;
    @BindView ( R.id.supplementsZest )
    public ImageButton supplementsZest;

    public CategoryViewHolder( View itemView ) {
        super ( itemView );
        ButterKnife.bind ( this , itemView );
    }
}
