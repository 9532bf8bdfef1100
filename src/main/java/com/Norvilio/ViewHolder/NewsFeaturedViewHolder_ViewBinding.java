/*
 * Finds the featured row's image, tag and title views by id in the source view and assigns them to
 * the holder. On unbind it nulls the three fields and releases the holder.
 */
package com.Norvilio.ViewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Norvilio.CustomView.FontTextView;

import in.Norvilio.R;

public class NewsFeaturedViewHolder_ViewBinding implements Unbinder {
    public NewsFeaturedViewHolder target;

    public NewsFeaturedViewHolder_ViewBinding( NewsFeaturedViewHolder target , View source ) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType ( source , R.id.imageView , "field 'imageView'" , ImageView.class );
        target.newsTag = Utils.findRequiredViewAsType ( source , R.id.newsTag , "field 'newsTag'" , FontTextView.class );
        target.title = Utils.findRequiredViewAsType ( source , R.id.title , "field 'title'" , FontTextView.class );
    }

    @Override
    public void unbind() {
        NewsFeaturedViewHolder target = this.target;
        // Unbinding twice throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.newsTag = null;
        target.title = null;
    }
}
