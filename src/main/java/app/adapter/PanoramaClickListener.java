/*
 * Starts the Category activity for the "Panorama" category whenever the view is clicked, using the
 * owner adapter's context and the categoryName extra.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.Norvilio.Activity.Category;

public class PanoramaClickListener implements View.OnClickListener {
    public final ArticleListAdapter owner;

    public PanoramaClickListener(ArticleListAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, Category.class);
        intent.putExtra("categoryName", "Panorama");
        this.owner.context.startActivity(intent);
    }
}
