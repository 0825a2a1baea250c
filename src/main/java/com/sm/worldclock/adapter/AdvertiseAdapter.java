/*
 * Shows a list of advertised apps: each row's icon and name are filled by AdCacheUtils.loadAd, and
 * a tap on the row is handed to onAdSelected with its position and ad model. Row creation and
 * binding go through createItemViewHolder and bindItem; setAds swaps the whole list and redraws
 * it.
 */
package com.sm.worldclock.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.worldclock.R;
import com.sm.worldclock.datalayers.model.AdsOfThisCategory;
import com.sm.worldclock.utils.AdCacheUtils;

import java.util.List;

public abstract class AdvertiseAdapter extends RecyclerView.Adapter {

    /**
     * Package-private list read by getItemCount and bindItem and replaced by setAds.
     */
    List<AdsOfThisCategory> ads;
    /**
     * Passed to AdCacheUtils.loadAd together with the row's views.
     */
    protected Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public AdvertiseAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity = activity;
        this.ads = ads;
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_view, parent, false);
        return new MyViewHolder(itemView);
    }

    public void bindItem(MyViewHolder holder, final int position) {
        final AdsOfThisCategory model = ads.get(position);
        AdCacheUtils.loadAd(holder.ivAdvAppIcon, model.getAppLogo(), model.getAppName(), holder.tvAdvAppName, activity);

        // The captured position is the one at bind time; setAds triggers notifyDataSetChanged, so
        // rows are rebound and listeners capture current positions.
        holder.rlAppAdv.setOnClickListener(v -> onAdClicked(position, model, v));
    }

    /**
     * Ad clicked - pass event along
     */
    private void onAdClicked(int position, AdsOfThisCategory model, View v) {
        onAdSelected(position, model);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public void setAds(List<AdsOfThisCategory> ads) {
        this.ads=ads;
        // Redraws every row, since the new list may differ in size and order.
        notifyDataSetChanged();
    }

    public abstract void onAdSelected(int position, AdsOfThisCategory model);

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAdvAppIcon)
        AppCompatImageView ivAdvAppIcon;
        @BindView(R.id.tvAdvAppName)
        AppCompatTextView tvAdvAppName;
        @BindView(R.id.rlAppAdv)
        RelativeLayout rlAppAdv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
