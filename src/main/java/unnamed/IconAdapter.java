/*
 * Binds a list of drawable ids to inflated ImageViews and reports each tap, by position, to the
 * one listener. setItems swaps the whole list and redraws every cell.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

/**
 * The avatar grid of the profile screen: one image per drawable id; a tap tells the listener its
 * position.
 */
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {

    /**
     * Starts empty, so the grid shows no cells until setItems is called.
     */
    private List<Integer> items = new ArrayList<>();
    /**
     * Must be set before any cell is tapped, because the click handler in onBindViewHolder calls
     * it without checking for null.
     */
    private OnIconSelectedListener listener;

    public void setItems(List<Integer> items) {
        // The list is kept as passed rather than copied, so later changes the caller makes to it
        // show up on the next bind.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnIconSelectedListener(OnIconSelectedListener listener) {
        this.listener = listener;
    }

    public int getIconResource(int position) {
        return items.get(position);
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconHolder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(items.get(position));
        // The position is read when the tap happens, not when the cell is bound, so a cell that
        // has moved since binding reports where it now sits.
        holder.itemView.setOnClickListener(v -> listener.onIconSelected(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        IconHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
