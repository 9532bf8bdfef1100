/*
 * Callback through which a list row reports a click on a view and its adapter position.
 */
package app.callback;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);
}
