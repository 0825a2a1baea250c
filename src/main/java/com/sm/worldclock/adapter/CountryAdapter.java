/*
 * Lists country groups, each row showing the country name and how many time-zone entries it holds,
 * and passes a tapped group to onCountrySelected, which subclasses implement. Rows reuse the
 * item_view_time_zone layout; the holder constructor reads the adapter's context to set the row
 * image. setGroups replaces the list and redraws it.
 */
package com.sm.worldclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.worldclock.R;
import com.sm.worldclock.datalayers.model.GroupContry;

import java.util.ArrayList;

public abstract class CountryAdapter extends RecyclerView.Adapter {

    private ArrayList<GroupContry> groups;
    /**
     * Read by the inner ItemViewHolder to load its drawable, so it must be set before any holder
     * is created.
     */
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only produces ItemViewHolder instances.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CountryAdapter(Context context, ArrayList<GroupContry> groups) {
        this.context = context;
        this.groups = groups;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_time_zone, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        final GroupContry current = groups.get(position);
        holder.tvEditableLocationName.setText(current.getContry());
        // A group holding 3 entries shows "Total Time zone: 3".
        holder.tvTimeZone.setText("Total Time zone: " + current.getLstCountryListModel().size());

        // The whole row is clickable, and the listener captures this bind's group.
        holder.itemView.setOnClickListener(view -> onItemClicked(current, view));
    }

    private void onItemClicked(GroupContry current, View view) {
        onCountrySelected(current);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setGroups(ArrayList<GroupContry> dataList) {
        this.groups = dataList;
        notifyDataSetChanged();
    }

    protected abstract void onCountrySelected(GroupContry current);

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivMap)
        RelativeLayout ivMap;
        @BindView(R.id.tvOriginalLocationName)
        TextView tvOriginalLocationName;
        @BindView(R.id.tvEditableLocationName)
        TextView tvEditableLocationName;
        @BindView(R.id.tvTimeZone)
        TextView tvTimeZone;
        @BindView(R.id.tvItemImage)
        ImageView ivItemImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The image and its 180-degree turn are the same for every row, so they are set once
            // per holder here rather than on each bind.
            ivItemImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_back));
            ivItemImage.setRotation(180);
        }
    }
}
