/*
 * Butter Knife binding for the single-zone row holder: the constructor looks up eight views in the
 * inflated row and assigns them to the holder, and unbind clears them. The declared classes vary
 * (TextView, AppCompatTextView and a TextClock for the time), and each lookup fails if the
 * layout's view has another class or the id is missing.
 */
package com.sm.worldclock.adapter;

import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.worldclock.R;

public class SingleTimeZoneDisplayAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SingleTimeZoneDisplayAdapter.ItemViewHolder target;

  public SingleTimeZoneDisplayAdapter$ItemViewHolder_ViewBinding(
      SingleTimeZoneDisplayAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tvLocationName, "field 'tvLocationName'", TextView.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tvCountryName, "field 'tvCountryName'", TextView.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tvTimeZone, "field 'tvTimeZone'", AppCompatTextView.class);
    target.tvDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tvDayOfWeek, "field 'tvDayOfWeek'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextClock.class);
    target.tvSunriseData = Utils.findRequiredViewAsType(source, R.id.tvSunriseData, "field 'tvSunriseData'", AppCompatTextView.class);
    target.tvSunsetData = Utils.findRequiredViewAsType(source, R.id.tvSunsetData, "field 'tvSunsetData'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SingleTimeZoneDisplayAdapter.ItemViewHolder target = this.target;
    // A repeated unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocationName = null;
    target.tvCountryName = null;
    target.tvTimeZone = null;
    target.tvDayOfWeek = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvSunriseData = null;
    target.tvSunsetData = null;
  }
}
