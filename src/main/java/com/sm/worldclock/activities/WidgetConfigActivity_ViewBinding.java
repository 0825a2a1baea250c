/*
 * Connects WidgetConfigActivity's annotated fields to views in a layout and routes taps on five of
 * those views to its onClick method. The constructor looks up each required view by id and casts
 * it to the field's type. For each clickable view it keeps a reference and installs a debouncing
 * listener that forwards to target.onClick. unbind reverses all of this once: it nulls the fields,
 * removes the listeners and drops the kept views, and a second call throws.
 */
package com.sm.worldclock.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.worldclock.R;

public class WidgetConfigActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private WidgetConfigActivity target;

  /**
   * This view and the four below are kept only so unbind can remove the listeners installed on
   * them.
   */
  private View backView;

  private View setTimeZoneView;

  private View changeStyleView;

  private View addOffSetTimeView;

  private View changeDesignView;

  public WidgetConfigActivity_ViewBinding(final WidgetConfigActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is absent from source, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onClick'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores further taps until the main thread re-enables it, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cvSetTimeZone, "field 'cvSetTimeZone' and method 'onClick'");
    target.cvSetTimeZone = Utils.castView(view, R.id.cvSetTimeZone, "field 'cvSetTimeZone'", CardView.class);
    setTimeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cvEditLabel only gets its field here, with no listener. Its click handling comes from the
    // activity's initViews.
    target.cvEditLabel = Utils.findRequiredViewAsType(source, R.id.cvEditLabel, "field 'cvEditLabel'", CardView.class);
    view = Utils.findRequiredView(source, R.id.cvChangeDesign, "field 'cvChangeDesign' and method 'onClick'");
    target.cvChangeDesign = Utils.castView(view, R.id.cvChangeDesign, "field 'cvChangeDesign'", CardView.class);
    changeDesignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvChangeStyle, "field 'cvChangeStyle' and method 'onClick'");
    target.cvChangeStyle = Utils.castView(view, R.id.cvChangeStyle, "field 'cvChangeStyle'", CardView.class);
    changeStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvAddOffSetTime, "field 'cvAddOffSetTime' and method 'onClick'");
    target.cvAddOffSetTime = Utils.castView(view, R.id.cvAddOffSetTime, "field 'cvAddOffSetTime'", CardView.class);
    addOffSetTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WidgetConfigActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tbMain = null;
    target.cvSetTimeZone = null;
    target.cvEditLabel = null;
    target.cvChangeDesign = null;
    target.cvChangeStyle = null;
    target.cvAddOffSetTime = null;
    target.rlAds = null;

    // The anonymous listeners hold the constructor's target directly, so they must be removed
    // here. Nulling this.target alone would not stop taps from reaching the activity.
    backView.setOnClickListener(null);
    backView = null;
    setTimeZoneView.setOnClickListener(null);
    setTimeZoneView = null;
    changeDesignView.setOnClickListener(null);
    changeDesignView = null;
    changeStyleView.setOnClickListener(null);
    changeStyleView = null;
    addOffSetTimeView.setOnClickListener(null);
    addOffSetTimeView = null;
  }
}
