/*
 * Applies each slider change in three places: the article description view, the hosting activity's
 * textSize field and FontSizePrefs. Because the size is stored in FontSizePrefs, a later article
 * screen can start at the same size.
 */
package app.listener;

import android.support.v7.app.AppCompatActivity;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.image.FontSizePrefs;

import com.Norvilio.Activity.NewsDetailView;
import com.Norvilio.Activity.NotificationDetails;

import in.Norvilio.R;

/* Text size slider of the article screens: progress 0 to 4 is 13, 15, 17, 19 or 21 sp */
public class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public AppCompatActivity context;

    public FontSizeSeekBarListener(AppCompatActivity context, PopupWindow popup) {
        this.context = context;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float size = 13 + 2 * progress;
        ((TextView) context.findViewById(R.id.articleDescription)).setTextSize(size);
        // Any activity that is not a NewsDetailView is cast to NotificationDetails, so only those
        // two activities may host this listener.
        if (context instanceof NewsDetailView) {
            ((NewsDetailView) context).textSize = size;
        } else {
            ((NotificationDetails) context).textSize = size;
        }
        // This runs on every change, whether or not fromUser is set.
        new FontSizePrefs().setFontSize(context, size);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
