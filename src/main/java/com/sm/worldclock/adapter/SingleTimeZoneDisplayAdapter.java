/*
 * For each city, shows its name and country, the zone's current short name, the date and weekday
 * in that zone, a TextClock set to that zone, and today's official sunrise and sunset computed
 * from the city's coordinates. A tap hands the city model to onCityClicked, which subclasses
 * implement. setCities replaces the list and redraws every row.
 */
package com.sm.worldclock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.sm.worldclock.R;
import com.sm.worldclock.datalayers.model.CityLocationModel;
import com.sm.worldclock.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class SingleTimeZoneDisplayAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount and bindItem read it directly.
     */
    private ArrayList<CityLocationModel> cities;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    protected SingleTimeZoneDisplayAdapter(ArrayList<CityLocationModel> data) {
        this.cities = data;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_pertucluer_time_zone, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        final CityLocationModel model = cities.get(position);
        holder.tvLocationName.setText(model.getCityName());
        holder.tvCountryName.setText(model.getCountryName());

        // TimeZone.getTimeZone returns GMT for an unrecognised id, so every zone-based value below
        // then uses GMT.
        TimeZone tz = TimeZone.getTimeZone(model.getTimeZone());
        // The short name in force now is shown; the date helpers take the zone id.
        String displayName = tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.SHORT);
        holder.tvDate.setText(DateUtils.getDateInZone(tz.getID()));
        holder.tvTimeZone.setText(displayName);
        holder.tvDayOfWeek.setText(DateUtils.getDayNameInZone(tz.getID()));
        // The TextClock keeps ticking in the city's zone; the date and weekday texts are fixed at
        // bind time and change only when the row is rebound.
        holder.tvTime.setTimeZone(tz.getID());

        Location myLoc = new Location(model.getCityLat(), model.getCityLong());
        // Passing the zone id makes the calculator express its results in the city's local time.
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(myLoc, tz.getID());
        // Calendar.getInstance() takes today's date in the device's default zone, which near
        // midnight can differ from the city's local date.
        holder.tvSunriseData.setText(calculator.getOfficialSunriseForDate(Calendar.getInstance()));
        holder.tvSunsetData.setText(calculator.getOfficialSunsetForDate(Calendar.getInstance()));

        // The anonymous listener captures this bind's model; rebinding a recycled row replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCityClicked(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void setCities(ArrayList<CityLocationModel> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    protected abstract void onCityClicked(CityLocationModel model);

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLocationName)
        TextView tvLocationName;
        @BindView(R.id.tvCountryName)
        TextView tvCountryName;
        @BindView(R.id.tvTimeZone)
        AppCompatTextView tvTimeZone;
        @BindView(R.id.tvDayOfWeek)
        TextView tvDayOfWeek;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvTime)
        TextClock tvTime;
        @BindView(R.id.tvSunriseData)
        AppCompatTextView tvSunriseData;
        @BindView(R.id.tvSunsetData)
        AppCompatTextView tvSunsetData;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
