package com.Norvilio.Fragment;

import android.support.v4.app.Fragment;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Fragment whose only member is the progress view that Epapers_ViewBinding binds; everything else
 * is inherited from Fragment.
 */
public class Epapers extends Fragment {

    public AVLoadingIndicatorView progress;
}
