/*
 * Adapts the parallel category-name and icon-id lists into RecyclerView rows. Each row shows one
 * name and its icon, and a tap on the row opens BdayMessageListActivity for that category. The
 * item count comes from the name list, so the icon list must be at least as long.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.bdaymessage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrivo.effectmaster.happybirthdaystatusquotes.R;

import java.util.ArrayList;

public class BdayMessageAdapter extends RecyclerView.Adapter {
    BdayMessageActivity activity;
    ArrayList<String> wishNames;
    ArrayList<Integer> iconIds;

    public BdayMessageAdapter(BdayMessageActivity bdayMessageActivity, ArrayList<String> wishNames, ArrayList<Integer> iconIds) {
        this.wishNames = wishNames;
        this.activity = bdayMessageActivity;
        this.iconIds = iconIds;
    }

    @Override
    public int getItemCount() {
        return wishNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSongViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSongViewHolder((SongViewHolder) holder, position);
    }

    /**
     * Runs on every bind because holders are reused. The click listener is replaced each time so
     * it always carries the current row's position.
     */
    public void bindSongViewHolder(SongViewHolder holder, final int position) {
        holder.titleView.setText(wishNames.get(position));
        // Selecting the title lets it scroll as a marquee, if the row layout sets that ellipsize
        // mode.
        holder.titleView.setSelected(true);

        // Glide loads the drawable id into the icon asynchronously and ties the request to the
        // activity's lifecycle.
        Glide.with(activity).load(iconIds.get(position)).into(holder.iconView);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BdayMessageListActivity.class);
                // NEW_TASK lets the start proceed even from a non-activity context; here the
                // context is an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The value is the display name exactly as shown. BdayMessageListActivity reads
                // this same "SongName" key and maps the text to a table.
                intent.putExtra("SongName", wishNames.get(position));

                activity.startActivity(intent);

            }
        });
    }

    public SongViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.bday_adapter_songlist, parent, false);
        return new SongViewHolder(itemView);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public RelativeLayout itemLayout;

        public SongViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txtName);
            iconView = (ImageView) itemView.findViewById(R.id.imgLogo);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
        }
    }
}
