/*
 * Handles a click by starting the Category activity from the owner adapter's context. It puts
 * "Kuriocity" into the categoryName extra to choose the category.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.Norvilio.Activity.Category;

public class KuriocityClickListener implements View.OnClickListener {

    public final ArticleListAdapter owner;

    public KuriocityClickListener(ArticleListAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, Category.class);
        intent.putExtra("categoryName", "Kuriocity");
        this.owner.context.startActivity(intent);
    }
}
