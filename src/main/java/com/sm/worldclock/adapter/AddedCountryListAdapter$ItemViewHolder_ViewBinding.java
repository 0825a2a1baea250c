/*
 * Butter Knife binding for the added-location row holder: the constructor looks up the four row
 * views in the inflated layout and assigns them to the holder's fields, and unbind clears them
 * again. findRequiredViewAsType fails when an id is missing from the layout or its view is not of
 * the given class, so the layout and the field types must agree.
 */
package com.sm.worldclock.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.worldclock.R;

public class AddedCountryListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AddedCountryListAdapter.ItemViewHolder target;

  public AddedCountryListAdapter$ItemViewHolder_ViewBinding(
      AddedCountryListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvEditableLocationName = Utils.findRequiredViewAsType(source, R.id.tvEditableLocationName, "field 'tvEditableLocationName'", AppCompatTextView.class);
    target.tvOriginalLocationName = Utils.findRequiredViewAsType(source, R.id.tvOriginalLocationName, "field 'tvOriginalLocationName'", AppCompatTextView.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tvTimeZone, "field 'tvTimeZone'", AppCompatTextView.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddedCountryListAdapter.ItemViewHolder target = this.target;
    // unbind works only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEditableLocationName = null;
    target.tvOriginalLocationName = null;
    target.tvTimeZone = null;
    target.ivMap = null;
  }
}
