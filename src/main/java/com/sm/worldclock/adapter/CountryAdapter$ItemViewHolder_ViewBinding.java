/*
 * Butter Knife binding for the country row holder: the constructor finds the five row views in the
 * inflated layout and stores them in the holder, and unbind clears them. Each lookup fails when an
 * id is missing or its view has a different class.
 */
package com.sm.worldclock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.worldclock.R;

public class CountryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CountryAdapter.ItemViewHolder target;

  public CountryAdapter$ItemViewHolder_ViewBinding(CountryAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvEditableLocationName = Utils.findRequiredViewAsType(source, R.id.tvEditableLocationName, "field 'tvEditableLocationName'", TextView.class);
    target.tvOriginalLocationName = Utils.findRequiredViewAsType(source, R.id.tvOriginalLocationName, "field 'tvOriginalLocationName'", TextView.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tvTimeZone, "field 'tvTimeZone'", TextView.class);
    // The ivItemImage field is bound from the view with id tvItemImage, read as an ImageView.
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.tvItemImage, "field 'ivItemImage'", ImageView.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CountryAdapter.ItemViewHolder target = this.target;
    // A repeated unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEditableLocationName = null;
    target.tvOriginalLocationName = null;
    target.tvTimeZone = null;
    target.ivItemImage = null;
    target.ivMap = null;
  }
}
