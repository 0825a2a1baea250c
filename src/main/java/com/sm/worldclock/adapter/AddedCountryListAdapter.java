/*
 * Lists saved world-clock locations in a RecyclerView, showing each row's edited name, its time
 * zone, and the original name only when the edited name differs from it. onCreateViewHolder and
 * onBindViewHolder delegate to createItemViewHolder and bindItem. A tap on the map area reports
 * the original location name through onLocationSelected, which subclasses implement.
 */
package com.sm.worldclock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.worldclock.R;
import com.sm.worldclock.datalayers.model.WorldClockModel;

import java.util.List;

public abstract class AddedCountryListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount and bindItem read it directly.
     */
    private List<WorldClockModel> locations;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    protected AddedCountryListAdapter(List<WorldClockModel> locations) {
        this.locations = locations;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_time_zone, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        final WorldClockModel model = locations.get(position);

        // The comparison ignores case, so "paris" against "Paris" hides the original-name line;
        // both branches set visibility because recycled rows keep the previous row's state.
        if (model.getEditableLocationName().equalsIgnoreCase(model.getLocationName())) {
            holder.tvOriginalLocationName.setVisibility(View.GONE);
        } else {
            holder.tvOriginalLocationName.setVisibility(View.VISIBLE);
            // A location edited from "Paris" shows "~ Paris" beneath the edited name.
            holder.tvOriginalLocationName.setText(String.valueOf("~ ").concat(model.getLocationName()));
        }

        holder.tvEditableLocationName.setText(model.getEditableLocationName());
        holder.tvTimeZone.setText(model.getTimezone());

        // The listener captures this bind's model; rebinding a recycled row replaces it.
        holder.ivMap.setOnClickListener(v -> onMapClicked(model, v));
    }

    /**
     * Map button clicked - pass event along
     */
    private void onMapClicked(WorldClockModel model, View v) {
        // Passes the original location name, not the edited one.
        onLocationSelected(model.getLocationName());
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    protected abstract void onLocationSelected(String locationName);

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvEditableLocationName)
        AppCompatTextView tvEditableLocationName;
        @BindView(R.id.tvOriginalLocationName)
        AppCompatTextView tvOriginalLocationName;
        @BindView(R.id.tvTimeZone)
        AppCompatTextView tvTimeZone;
        @BindView(R.id.ivMap)
        RelativeLayout ivMap;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
