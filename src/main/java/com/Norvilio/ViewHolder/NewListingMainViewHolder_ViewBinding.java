/*
 * Binds the five article views of NewListingMainViewHolder by id from the source view and clears
 * them on unbind. clickListener is not touched here, since it is set in the holder's constructor
 * rather than taken from the layout. A binding unbinds once: it then sets target to null, and a
 * second call throws IllegalStateException.
 */
package com.Norvilio.ViewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Norvilio.CustomView.FontTextView;

import in.Norvilio.R;

public class NewListingMainViewHolder_ViewBinding implements Unbinder {
    public NewListingMainViewHolder target;

    public NewListingMainViewHolder_ViewBinding( NewListingMainViewHolder target , View source ) {
        this.target = target;

        // Lookups run in order, and the first missing or mistyped view stops the binding with an
        // error naming its field, leaving the later fields unset.
        target.imageView = Utils.findRequiredViewAsType ( source , R.id.imageView , "field 'imageView'" , ImageView.class );
        target.newsTag = Utils.findRequiredViewAsType ( source , R.id.newsTag , "field 'newsTag'" , FontTextView.class );
        target.articleTitle = Utils.findRequiredViewAsType ( source , R.id.articleTitle , "field 'articleTitle'" , FontTextView.class );
        target.articleTime = Utils.findRequiredViewAsType ( source , R.id.articleTime , "field 'articleTime'" , FontTextView.class );
        target.articleDescription = Utils.findRequiredViewAsType ( source , R.id.articleDescription , "field 'articleDescription'" , FontTextView.class );
    }

    @Override
    public void unbind() {
        NewListingMainViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.newsTag = null;
        target.articleTitle = null;
        target.articleTime = null;
        target.articleDescription = null;
    }
}
