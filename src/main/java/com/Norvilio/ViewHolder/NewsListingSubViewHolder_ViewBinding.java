/*
 * Assigns the sub-row's four text views from the source view by id, each cast to FontTextView, and
 * nulls them again on unbind. The holder reference is dropped first, so a repeated unbind finds
 * target null and throws IllegalStateException.
 */
package com.Norvilio.ViewHolder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Norvilio.CustomView.FontTextView;

import in.Norvilio.R;

public class NewsListingSubViewHolder_ViewBinding implements Unbinder {
    public NewsListingSubViewHolder target;

    public NewsListingSubViewHolder_ViewBinding( NewsListingSubViewHolder target , View source ) {
        this.target = target;

        // The layout for this row must contain all four ids as FontTextView instances. Otherwise
        // binding stops at the first mismatch with an error naming the field.
        target.articleTitle = Utils.findRequiredViewAsType ( source , R.id.articleTitle , "field 'articleTitle'" , FontTextView.class );
        target.articleTime = Utils.findRequiredViewAsType ( source , R.id.articleTime , "field 'articleTime'" , FontTextView.class );
        target.articleDescription = Utils.findRequiredViewAsType ( source , R.id.articleDescription , "field 'articleDescription'" , FontTextView.class );
        target.newsTag = Utils.findRequiredViewAsType ( source , R.id.newsTag , "field 'newsTag'" , FontTextView.class );
    }

    @Override
    public void unbind() {
        NewsListingSubViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.articleTitle = null;
        target.articleTime = null;
        target.articleDescription = null;
        target.newsTag = null;
    }
}
