/*
 * Shows a list of ItemInfo as fixed-size image views. Each holder is a bare 64 dp square
 * ImageView, and binding sets its icon resource and content description. A click listener reports
 * the position to one optional ItemClickListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The camera's effects list: one icon per ItemInfo; a tap reports its position. */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    /**
     * Only the reference is stored, so later changes to this list must be followed by the
     * adapter's notify calls.
     */
    private final List<ItemInfo> items;
    private ItemClickListener itemClickListener;

    public EffectAdapter(List<ItemInfo> items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = DimensionUtils.dpToPx(parent.getContext(), 64);
        ImageView image = new ImageView(parent.getContext());
        // RecyclerView.LayoutParams is used because the image is attached directly to the
        // RecyclerView, with no wrapping layout.
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ItemInfo item = items.get(position);
        ((ImageView) holder.itemView).setImageResource(item.iconRes);
        holder.itemView.setContentDescription(item.title);
        // A new listener is attached on every bind and reads the holder's current adapter position
        // at click time, so the reported position stays correct after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // During pending layout changes the position can be RecyclerView.NO_POSITION
                    // (-1), and the listener receives that value as is.
                    itemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
