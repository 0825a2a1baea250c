/*
 * Butter Knife binding for the ad row holder: the constructor finds the icon, name and row
 * container in the inflated layout and stores them in the holder, and unbind clears them. Each
 * lookup fails when its id is missing or the view has another class, so layout and field types
 * must match.
 */
package com.sm.worldclock.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.worldclock.R;

public class AdvertiseAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AdvertiseAdapter.MyViewHolder target;

  public AdvertiseAdapter$MyViewHolder_ViewBinding(AdvertiseAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivAdvAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAdvAppIcon, "field 'ivAdvAppIcon'", AppCompatImageView.class);
    target.tvAdvAppName = Utils.findRequiredViewAsType(source, R.id.tvAdvAppName, "field 'tvAdvAppName'", AppCompatTextView.class);
    target.rlAppAdv = Utils.findRequiredViewAsType(source, R.id.rlAppAdv, "field 'rlAppAdv'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdvertiseAdapter.MyViewHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdvAppIcon = null;
    target.tvAdvAppName = null;
    target.rlAppAdv = null;
  }
}
