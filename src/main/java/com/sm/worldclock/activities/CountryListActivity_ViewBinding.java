/*
 * Binds CountryListActivity's fields to views in its layout by resource id. Only ivBack gets a
 * debounced listener, which calls the activity's no-argument onClick. unbind reverses this once
 * and throws if called again.
 */
package com.sm.worldclock.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.worldclock.R;
import com.sm.worldclock.utils.view.CustomRecyclerView;

public class CountryListActivity_ViewBinding implements Unbinder {
  private CountryListActivity target;

  private View viewIvBack;

  /**
   * target is final because the listener below captures it.
   */
  public CountryListActivity_ViewBinding(final CountryListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no View, so the tapped view is not passed on.
        target.onClick();
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.rvTimeZone = Utils.findRequiredViewAsType(source, R.id.rvTimeZone, "field 'rvTimeZone'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CountryListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tbMain = null;
    target.rlAds = null;
    target.rvTimeZone = null;
    target.llEmptyViewMain = null;

    // The view cached in viewIvBack is still reachable here, after the activity field was nulled,
    // so its listener and the captured activity can be released.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
