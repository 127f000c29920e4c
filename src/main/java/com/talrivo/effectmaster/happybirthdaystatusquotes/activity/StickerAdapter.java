/*
 * RecyclerView adapter that shows a list of drawable resource ids as sticker images. Each item
 * view is tagged with its position when bound. A single adapter-wide click handler reads that tag
 * and forwards the view and position to the OnStickerClickListener installed with setListener.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrivo.effectmaster.happybirthdaystatusquotes.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private ActivityImageEdit activity;
    private OnStickerClickListener listener = null;
    ArrayList<Integer> stickers;

    public StickerAdapter(ArrayList<Integer> stickers, ActivityImageEdit activity) {
        this.stickers = stickers;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSticker((StickerViewHolder) holder, position);
    }

    public void setListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    /**
     * The tag is rewritten on every bind, so a recycled view reports the position it currently
     * shows rather than the one it was created for.
     */
    public void bindSticker(StickerViewHolder holder, int position) {
        holder.stickerImage.setImageResource(this.stickers.get(position));
        holder.itemView.setTag(position);
    }

    public StickerViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sticker, parent, false);
        StickerViewHolder holder = new StickerViewHolder(itemView);
        // The adapter itself is the click listener for every item, so one handler serves all rows.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setListener is called. The tag is the Integer stored in
        // bindSticker, unboxed into the int position.
        if (this.listener != null) {
            this.listener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public interface OnStickerClickListener {
        void onItemClick(View view, int position);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImage;

        public StickerViewHolder(View view) {
            super(view);
            this.stickerImage = (ImageView) view.findViewById(R.id.item_sticker);
        }
    }
}
