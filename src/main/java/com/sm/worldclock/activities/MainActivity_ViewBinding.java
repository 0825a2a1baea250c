/*
 * Binds MainActivity's views in the style of ButterKnife: the constructor looks up each view by ID
 * in the source view, casts it to its field's type and stores it on the activity. Six of the views
 * also get a debounced click listener that forwards to MainActivity.onClick, and they are kept in
 * fields of their own so that the listeners can be detached later. unbind clears every field and
 * listener and can run only once.
 */
package com.sm.worldclock.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.sm.worldclock.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private MainActivity target;

  /**
   * References to the clickable views, kept so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View ivSettingView;
  private View ivInAppView;
  private View ivAppCenterView;
  private View cvInfoView;
  private View cvClickListView;
  private View cvWorldTimeView;

  /**
   * Every lookup is required, so a layout missing any of these IDs makes construction fail, and
   * the description string names the field or method in that error.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A view that both fills a field and takes a click is found once and then cast, so the same
    // instance serves both purposes.
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not, for example,
    // open the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onClick'");
    target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", ImageView.class);
    ivInAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onClick'");
    target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", ImageView.class);
    ivAppCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in a single call, with no listener and no
    // extra reference kept.
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    target.rlUppe = Utils.findRequiredViewAsType(source, R.id.rlUppe, "field 'rlUppe'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cvInfo, "field 'cvInfo' and method 'onClick'");
    target.cvInfo = Utils.castView(view, R.id.cvInfo, "field 'cvInfo'", CardView.class);
    cvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvClickList, "field 'cvClickList' and method 'onClick'");
    target.cvClickList = Utils.castView(view, R.id.cvClickList, "field 'cvClickList'", CardView.class);
    cvClickListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.cvWorldTime, "field 'cvWorldTime' and method 'onClick'");
    target.cvWorldTime = Utils.castView(view, R.id.cvWorldTime, "field 'cvWorldTime'", CardView.class);
    cvWorldTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tvCurrentLocation, "field 'tvCurrentLocation'", AppCompatTextView.class);
    target.tvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tvCurrentDay, "field 'tvCurrentDay'", AppCompatTextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", AppCompatTextView.class);
    target.rlDateAndDay = Utils.findRequiredViewAsType(source, R.id.rlDateAndDay, "field 'rlDateAndDay'", RelativeLayout.class);
    target.tvCurrentTimeZone = Utils.findRequiredViewAsType(source, R.id.tvCurrentTimeZone, "field 'tvCurrentTimeZone'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, which makes double cleanup
    // visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above rejects any later call even if a step below fails.
    this.target = null;

    target.ivSetting = null;
    target.ivInApp = null;
    target.ivAppCenter = null;
    target.tbMain = null;
    target.flNativeAd = null;
    target.rlUppe = null;
    target.cvInfo = null;
    target.cvClickList = null;
    target.navView = null;
    target.drawerLayout = null;
    target.cvWorldTime = null;
    target.tvCurrentLocation = null;
    target.tvCurrentDay = null;
    target.tvCurrentTime = null;
    target.rlDateAndDay = null;
    target.tvCurrentTimeZone = null;

    // Removing each listener drops the reference from the view back to the activity, letting the
    // activity be garbage-collected even if a view outlives it.
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivInAppView.setOnClickListener(null);
    ivInAppView = null;
    ivAppCenterView.setOnClickListener(null);
    ivAppCenterView = null;
    cvInfoView.setOnClickListener(null);
    cvInfoView = null;
    cvClickListView.setOnClickListener(null);
    cvClickListView = null;
    cvWorldTimeView.setOnClickListener(null);
    cvWorldTimeView = null;
  }
}
