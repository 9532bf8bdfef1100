/*
 * Performs the view lookups for WebViewGoa365, assigning its six view fields from the inflated
 * layout and setting them back to null in unbind.
 */
package com.Norvilio.Activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import in.Norvilio.R;

public class WebViewGoa365_ViewBinding implements Unbinder {
    public WebViewGoa365 target;

    /**
     * Each lookup fails with an error quoting the field text if the id is absent or the view has
     * another type. This includes the DilatingDotsProgressBar, which must therefore be the exact
     * view class used in the layout for R.id.progress.
     */
    public WebViewGoa365_ViewBinding(WebViewGoa365 target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.mError, "field 'errorLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar5, "field 'progressBar'", ProgressBar.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", DilatingDotsProgressBar.class);
    }

    @Override
    public void unbind() {
        WebViewGoa365 target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind throws here
        // instead of clearing an activity that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.titleView = null;
        target.errorLayout = null;
        target.progressBar = null;
        target.webview = null;
        target.progress = null;
    }
}
