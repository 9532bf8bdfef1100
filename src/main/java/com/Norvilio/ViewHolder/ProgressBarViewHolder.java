/*
 * Row holder for a loading indicator: it only binds the progress bar from the item layout and has
 * no click handling or data.
 */
package com.Norvilio.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.Norvilio.R;

public class ProgressBarViewHolder extends RecyclerView.ViewHolder {

    @BindView ( R.id.progressBar )
    public ProgressBar progressBar;

    public ProgressBarViewHolder( View itemView ) {
        super ( itemView );
        ButterKnife.bind ( this , itemView );
    }
}
