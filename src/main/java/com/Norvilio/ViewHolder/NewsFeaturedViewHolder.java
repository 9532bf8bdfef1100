/*
 * Row holder for a featured article showing a title, image and tag. A non-null listener makes the
 * whole row clickable and reports the view plus its layout position at tap time. A null listener
 * leaves the row without a click handler and clickListener null.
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

public class NewsFeaturedViewHolder extends RecyclerView.ViewHolder {

    @BindView ( R.id.title )
    public FontTextView title;
    @BindView ( R.id.imageView )
    public ImageView imageView;
    @BindView ( R.id.newsTag )
    public FontTextView newsTag;

    public ItemClickListener clickListener;

    public NewsFeaturedViewHolder( View itemView , ItemClickListener listener ) {
        super ( itemView );
        ButterKnife.bind ( this , itemView );
        if ( listener != null ) {

            clickListener = listener;

            itemView.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick( View v ) {

                    // getLayoutPosition can be RecyclerView.NO_POSITION (-1) while a layout pass
                    // is pending, and the listener receives that value unchanged.
                    clickListener.onItemClick ( v , getLayoutPosition ( ) );
                }
            } );
        }
    }
}
