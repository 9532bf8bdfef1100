/*
 * Connects CategoryViewHolder to its layout: the constructor finds each of the six supplement
 * buttons by id in the source view and assigns them to the holder's public fields, and unbind
 * nulls the same six fields and drops the holder. A binding can be unbound only once: after
 * unbind, target is null and any later unbind throws.
 */
package com.Norvilio.ViewHolder;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.Norvilio.R;

public class CategoryViewHolder_ViewBinding implements Unbinder {
    public CategoryViewHolder target;

    public CategoryViewHolder_ViewBinding( CategoryViewHolder target , View source ) {
        this.target = target;

        // Each lookup stops with an error naming the field if the id is absent or the view is not
        // an ImageButton, so the layout must contain all six buttons.
        target.supplementsBuzz = Utils.findRequiredViewAsType ( source , R.id.supplementsBuzz , "field 'supplementsBuzz'" , ImageButton.class );
        target.supplementsKuriocity = Utils.findRequiredViewAsType ( source , R.id.supplementsKuriocity , "field 'supplementsKuriocity'" , ImageButton.class );
        target.supplementsPanaroma = Utils.findRequiredViewAsType ( source , R.id.supplementsPanaroma , "field 'supplementsPanaroma'" , ImageButton.class );
        target.supplementsBnC = Utils.findRequiredViewAsType ( source , R.id.supplementsBnC , "field 'supplementsBnC'" , ImageButton.class );
        target.supplementsPJEvents = Utils.findRequiredViewAsType ( source , R.id.supplementsPJEvents , "field 'supplementsPJEvents'" , ImageButton.class );
        target.supplementsZest = Utils.findRequiredViewAsType ( source , R.id.supplementsZest , "field 'supplementsZest'" , ImageButton.class );
    }

    @Override
    public void unbind() {
        CategoryViewHolder target = this.target;
        // Without this guard a second call would fail with a NullPointerException on the field
        // writes below instead of a clear message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.supplementsBuzz = null;
        target.supplementsKuriocity = null;
        target.supplementsPanaroma = null;
        target.supplementsBnC = null;
        target.supplementsPJEvents = null;
        target.supplementsZest = null;
    }
}
