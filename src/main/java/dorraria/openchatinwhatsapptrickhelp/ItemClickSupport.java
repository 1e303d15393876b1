/*
 * Turns RecyclerView row taps into callbacks that carry the adapter position. addTo hooks a
 * child-attach listener that gives each row a click listener as it is attached. Each click
 * forwards to the single OnItemClickListener, which is read at click time, so
 * setOnItemClickListener may be called before or after rows appear.
 */
package dorraria.openchatinwhatsapptrickhelp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Replaces any click listener the row already had; detaching leaves it in place,
                // and a re-attached row simply gets a new one.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // Position is resolved at click time rather than captured at attach,
                            // so recycled rows report their current item; it can be
                            // RecyclerView.NO_POSITION (-1) while the adapter position is unknown.
                            mOnItemClickListener.onItemClicked(mRecyclerView, mRecyclerView.getChildAdapterPosition(v), v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
