/*
 * Declares only the row holder for a time-zone list; creating, binding and counting rows is left
 * to subclasses, which implement the RecyclerView.Adapter methods typed on ItemViewHolder.
 */
package com.sm.worldclock.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.worldclock.R;

public abstract class ChangeTimeZoneAdapter extends RecyclerView.Adapter<ChangeTimeZoneAdapter.ItemViewHolder> {

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCountry)
        TextView tvCountry;
        @BindView(R.id.tvCity)
        TextView tvCity;

        protected ItemViewHolder(View itemView) {
            super(itemView);
            // Fills tvCountry and tvCity from the row view.
            ButterKnife.bind(this, itemView);
        }
    }
}
