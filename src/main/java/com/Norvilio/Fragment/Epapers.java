package com.Norvilio.Fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment that adds no members; everything it does is inherited from Fragment.
 */
public class Epapers extends Fragment {

}
