/*
 * Launches the Category activity with "Zest" in the categoryName extra when clicked, starting it
 * from the owner adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.Norvilio.Activity.Category;

public class ZestClickListener implements View.OnClickListener {

    public final ArticleListAdapter owner;

    public ZestClickListener(ArticleListAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, Category.class);
        intent.putExtra("categoryName", "Zest");
        this.owner.context.startActivity(intent);
    }
}
