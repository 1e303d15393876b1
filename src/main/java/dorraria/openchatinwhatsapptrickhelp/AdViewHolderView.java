/*
 * Caches the icon, name and card layout views of one ad row, looked up once from the inflated item
 * view so that binding can reuse them.
 */
package dorraria.openchatinwhatsapptrickhelp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdViewHolderView extends RecyclerView.ViewHolder {
    public ImageView appicon;
    public TextView appname;
    public RelativeLayout rel_cardList;

    public AdViewHolderView(View itemView) {
        super(itemView);
        // Each id must exist in the inflated row layout, because findViewById returns null for an
        // id it cannot find.
        appicon=(ImageView) itemView.findViewById(R.id.imglogo);
        appname=(TextView) itemView.findViewById(R.id.txtname);
        rel_cardList=(RelativeLayout) itemView.findViewById(R.id.rel_cardList);
    }
}
