/*
 * Butter Knife binding for the time-zone row holder: the constructor assigns the two text views
 * found in the inflated row, and unbind nulls them. Each lookup fails if its id is absent or not a
 * TextView.
 */
package com.sm.worldclock.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.worldclock.R;

/**
 * Binds the country and city text views.
 */
public class ChangeTimeZoneAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ChangeTimeZoneAdapter.ItemViewHolder target;

  public ChangeTimeZoneAdapter$ItemViewHolder_ViewBinding(ChangeTimeZoneAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeTimeZoneAdapter.ItemViewHolder target = this.target;
    // unbind works once; a second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountry = null;
    target.tvCity = null;
  }
}
