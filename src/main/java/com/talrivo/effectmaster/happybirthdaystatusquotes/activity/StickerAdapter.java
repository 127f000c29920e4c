package com.talrivo.effectmaster.happybirthdaystatusquotes.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrivo.effectmaster.happybirthdaystatusquotes.R;

import java.util.ArrayList;

/**
 * Lists sticker drawables in a RecyclerView and reports a click with the item's position.
 */
public class StickerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private ActivityImageEdit activity;
    private OnStickerClickListener listener = null;
    /**
     * Each element is a drawable resource id passed to setImageResource.
     */
    ArrayList<Integer> stickers;

    public StickerAdapter(ArrayList<Integer> arrayList, ActivityImageEdit activityImageEdit) {
        this.stickers = arrayList;
        this.activity = activityImageEdit;
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createStickerViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createStickerViewHolder is the only factory and always returns a
        // StickerViewHolder.
        bindSticker((StickerViewHolder) viewHolder, i);
    }

    public void setListener(OnStickerClickListener onStickerClickListener) {
        this.listener = onStickerClickListener;
    }

    /**
     * The position is stored as the view's tag so the one shared click handler can recover it.
     * Rebinding a recycled view overwrites the tag.
     */
    public void bindSticker(StickerViewHolder stickerViewHolder, int i) {
        stickerViewHolder.stickerImage.setImageResource(this.stickers.get(i).intValue());
        stickerViewHolder.itemView.setTag(Integer.valueOf(i));
    }

    public StickerViewHolder createStickerViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_sticker, viewGroup, false);
        StickerViewHolder stickerViewHolder = new StickerViewHolder(inflate);
        // This adapter is the click listener for every item view.
        inflate.setOnClickListener(this);
        return stickerViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Clicks before setListener are ignored. The reported position is the one from the last
        // bind.
        if (this.listener != null) {
            this.listener.onItemClick(view, ((Integer) view.getTag()).intValue());
        }
    }

    public interface OnStickerClickListener {
        void onItemClick(View view, int i);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImage;

        public StickerViewHolder(View view) {
            super(view);
            this.stickerImage = (ImageView) view.findViewById(R.id.item_sticker);
        }
    }
}
