/*
 * Connects CityTimeZoneActivity's annotated fields to views in its layout by resource id. ivBack
 * and tvHeaderName are the only views given debounced listeners that forward to onClick(View);
 * every other field is a plain typed lookup. unbind clears the fields and then detaches those two
 * listeners, and it can run only once.
 */
package com.sm.worldclock.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.worldclock.R;
import com.sm.worldclock.utils.view.CustomRecyclerView;

public class CityTimeZoneActivity_ViewBinding implements Unbinder {
  private CityTimeZoneActivity target;

  private View viewIvBack;

  private View viewTvHeaderName;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public CityTimeZoneActivity_ViewBinding(final CityTimeZoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The header text is clickable and reaches onClick, which only acts when the id is ivBack.
    view = Utils.findRequiredView(source, R.id.tvHeaderName, "field 'tvHeaderName' and method 'onClick'");
    target.tvHeaderName = Utils.castView(view, R.id.tvHeaderName, "field 'tvHeaderName'", TextView.class);
    viewTvHeaderName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views have no click handlers, so they are assigned straight to the activity with no
    // holder field kept here.
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rvTimeZone = Utils.findRequiredViewAsType(source, R.id.rvTimeZone, "field 'rvTimeZone'", CustomRecyclerView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    target.edtState = Utils.findRequiredViewAsType(source, R.id.edtState, "field 'edtState'", AppCompatEditText.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  /**
   * Nulls every bound field, then strips the listeners using the cached views, because the
   * activity fields are already gone by then.
   */
  @Override
  public void unbind() {
    CityTimeZoneActivity target = this.target;
    // Throws on a second call; the first call leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeaderName = null;
    target.tbMain = null;
    target.rvTimeZone = null;
    target.rlAds = null;
    target.flNativeAd = null;
    target.edtState = null;
    target.ivEmptyImage = null;
    target.pbLoader = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.llEmptyViewMain = null;

    // Dropping the listeners releases their captured reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvHeaderName.setOnClickListener(null);
    viewTvHeaderName = null;
  }
}
