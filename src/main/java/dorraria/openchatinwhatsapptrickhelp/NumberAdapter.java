/*
 * A RecyclerView adapter that shows saved phone numbers and keeps its in-memory list in step with
 * DatabaseHandler. Index 0 of the list is the top row. Tapping a row or its call button moves that
 * number to the top, both on screen and in the database, and then tells the listener. The delete
 * button removes the number from both places and reports how many rows remain. addItem either
 * stores a new number at the top or moves an existing equal number there.
 */
package dorraria.openchatinwhatsapptrickhelp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import java.util.ArrayList;
import java.util.List;

import dorraria.openchatinwhatsapptrickhelp.data.db.DatabaseHandler;
import dorraria.openchatinwhatsapptrickhelp.data.model.Number;

public class NumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Display order, top row first. setItems appends to it, and the click handlers and addItem
     * reorder it.
     */
    private List<Number> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    private DatabaseHandler db;

    public NumberAdapter(DatabaseHandler db) {
        this.db = db;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Number item = items.get(position);

        final AppsViewHolder item_holder = (AppsViewHolder) holder;
        item_holder.txt_number.setText(item.getNumber());
        // The position is captured when the row is bound. The notify calls after each change
        // rebind the affected rows, so their captured indexes follow the new order.
        item_holder.btn_call.setOnClickListener(view -> {
            Log.e("a", "CallClick: " + position);
            onCallClick(item, position);
            if (itemClickListener != null) itemClickListener.onItemClick(item, position);
        });
        item_holder.btn_delete.setOnClickListener(view -> {
            onDeleteClick(item, position);
        });
        item_holder.itemView.setOnClickListener(view -> {
            onCallClick(item, position);
            if (itemClickListener != null) itemClickListener.onItemClick(item, position);
        });
    }

    private void onCallClick(Number number, int position) {
        Log.e("a", "OnCallClick: " + position);
        // A row already at 0 is left as it is. Otherwise, for example, tapping C in [A, B, C]
        // removes it from index 2 and inserts it at 0, giving [C, A, B].
        if (position != 0) {
            // Deleting first lets the insert succeed despite the primary key on the number column.
            db.deleteNumber(number);
            db.addNumber(number);
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
            items.add(0, number);
            notifyItemInserted(0);
            notifyDataSetChanged();
        }
    }

    private void onDeleteClick(Number number, int position) {
        // Any exception thrown here is caught and ignored, and the listener is then not called.
        try {
            db.deleteNumber(number);
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
            // Passes the remaining count, e.g. 0 after the last row is deleted.
            if (itemClickListener != null) itemClickListener.onDeleteClick(items.size());
        } catch (Exception e) {
        }
    }

    /**
     * Scans for the first item whose number string is equal. If none is found, the number is
     * inserted at the top and saved. If one is found at index 2, onCallClick moves it to the top.
     * If it is found at 0, nothing changes.
     */
    public void addItem(Number number) {
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            Log.e("a",number.getNumber()+" "+items.get(i).getNumber());
            if (items.get(i).getNumber().equals(number.getNumber())) {
                position = i;
                break;
            }
        }
        Log.e("a",position+"...");
        if (position == -1) {
            db.addNumber(number);
            items.add(0, number);
            notifyItemInserted(0);
            notifyDataSetChanged();
        }else {
            onCallClick(number,position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Appends without clearing existing items and without notifying the view, so calling it twice
     * duplicates the rows.
     */
    public void setItems(List<Number> items) {
        for (Number item : items) {
            this.items.add(item);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callbacks for row taps and for deletions, the latter receiving the number of rows left.
     */
    public interface ItemClickListener {
        void onItemClick(Number number, int position);

        void onDeleteClick(int count);
    }

    public static class AppsViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        @BindView(R.id.btn_call)
        ImageView btn_call;
        @BindView(R.id.btn_delete)
        ImageView btn_delete;
        @BindView(R.id.txt_number)
        TextView txt_number;

        /**
         * Views are looked up by id here, so the holder works without the binding class below.
         */
        public AppsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            btn_call= (ImageView) itemView.findViewById(R.id.btn_call);
            btn_delete= (ImageView) itemView.findViewById(R.id.btn_delete);
            txt_number= (TextView) itemView.findViewById(R.id.txt_number);
        }
    }

    /**
     * Fills the holder's view fields with required, type-checked lookups. unbind clears them
     * again.
     */
    public class AppsViewHolder_ViewBinding implements Unbinder {
        private AppsViewHolder target;

        @UiThread
        public AppsViewHolder_ViewBinding(AppsViewHolder target, View source) {
            this.target = target;

            target.txt_number = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txt_number'", TextView.class);
            target.btn_call = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btn_call'", ImageView.class);
            target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", ImageView.class);
        }

        @Override
        @CallSuper
        public void unbind() {
            AppsViewHolder target = this.target;
            // A second unbind throws, because target is nulled on the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.txt_number = null;
            target.btn_call = null;
            target.btn_delete = null;
        }
    }
}
