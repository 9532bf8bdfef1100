/*
 * Click listener that dismisses the PopupWindow it was built with; the Context argument is
 * accepted but not stored.
 */
package app.listener;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/* Closes the text size popup */
public class PopupDismissListener implements View.OnClickListener {
    public PopupWindow popup;

    public PopupDismissListener(Context context, PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
