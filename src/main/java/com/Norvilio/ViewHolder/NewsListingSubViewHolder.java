/*
 * Row holder for a secondary article entry with title, time, description and tag text views but no
 * image. Views are bound in the constructor before the click handler is set. A non-null listener
 * makes a row tap report the clicked view and its current layout position.
 */
package com.Norvilio.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback.ItemClickListener;

import com.Norvilio.CustomView.FontTextView;

import in.Norvilio.R;

public class NewsListingSubViewHolder extends RecyclerView.ViewHolder {
    @BindView ( R.id.articleTitle )
    public FontTextView articleTitle;
    @BindView ( R.id.articleTime )
    public FontTextView articleTime;
    @BindView ( R.id.articleDescription )
    public FontTextView articleDescription;
    @BindView ( R.id.newsTag )
    public FontTextView newsTag;
    public ItemClickListener clickListener;

    public NewsListingSubViewHolder( View itemView , ItemClickListener listener ) {
        super ( itemView );

        ButterKnife.bind ( this , itemView );

        if ( listener != null ) {

            clickListener = listener;

            itemView.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick( View v ) {

                    // The clickListener field is read here rather than the constructor argument,
                    // so replacing the public field later changes where clicks go.
                    clickListener.onItemClick ( v , getLayoutPosition ( ) );
                }
            } );
        }
    }

}
