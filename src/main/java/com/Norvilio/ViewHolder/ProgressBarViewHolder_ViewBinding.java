/*
 * Binds the holder's progress bar by id from the source view and clears it on unbind. Unbind works
 * once, and a second call throws because target is already null.
 */
package com.Norvilio.ViewHolder;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.Norvilio.R;

public class ProgressBarViewHolder_ViewBinding implements Unbinder {
    public ProgressBarViewHolder target;

    public ProgressBarViewHolder_ViewBinding( ProgressBarViewHolder target , View source ) {
        this.target = target;

        // Fails with an error naming progressBar if the layout has no such id or the view is not a
        // ProgressBar.
        target.progressBar = Utils.findRequiredViewAsType ( source , R.id.progressBar , "field 'progressBar'" , ProgressBar.class );
    }

    @Override
    public void unbind() {
        ProgressBarViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
