/*
 * Row holder for a main article entry, with image, tag, title, time and description views bound by
 * ButterKnife. When a listener is given, a tap anywhere on the row reports the clicked view and
 * the row's current layout position. With a null listener the row gets no click handler.
 */
package com.Norvilio.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback.ItemClickListener;

import com.Norvilio.CustomView.FontTextView;

import in.Norvilio.R;

public class NewListingMainViewHolder extends RecyclerView.ViewHolder {

    @BindView ( R.id.imageView )
    public ImageView imageView;
    @BindView ( R.id.newsTag )
    public FontTextView newsTag;
    @BindView ( R.id.articleTitle )
    public FontTextView articleTitle;
    @BindView ( R.id.articleTime )
    public FontTextView articleTime;
    @BindView ( R.id.articleDescription )
    public FontTextView articleDescription;
    public ItemClickListener clickListener;

    public NewListingMainViewHolder( View itemView , ItemClickListener listener ) {
        super ( itemView );
        ButterKnife.bind ( this , itemView );
        if ( listener != null ) {

            clickListener = listener;

            // The position is read at click time through getLayoutPosition rather than captured
            // here, because the same holder is reused for different rows as the list scrolls.
            itemView.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick( View v ) {

                    clickListener.onItemClick ( v , getLayoutPosition ( ) );
                }
            } );
        }
    }

}
