/*
 * Callback that reports a page position as a single integer.
 */
package app.callback;

public interface PageSelectionCallback {
    void onPageSelected(int position);
}
