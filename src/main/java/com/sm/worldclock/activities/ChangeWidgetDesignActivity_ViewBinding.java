/*
 * Binds a ChangeWidgetDesignActivity to its inflated layout. The constructor looks up each
 * required view by resource id, casts it and stores it in the activity's field. It wires the back
 * button and eleven preview images to the activity's single onClick(View). The clickable views are
 * also kept here, so unbind can later detach their listeners after clearing the activity's fields.
 * The binding is built once and unbound at most once; a second unbind throws.
 */
package com.sm.worldclock.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.worldclock.R;

/**
 * One instance serves one activity; the same object both creates and tears down the bindings.
 */
public class ChangeWidgetDesignActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private ChangeWidgetDesignActivity target;

  /**
   * Kept apart from target.ivBack because unbind nulls the activity fields first and still needs
   * this view to remove its listener.
   */
  private View viewIvBack;

  /**
   * Each clickable preview has its own holder field, declared in the same order the constructor
   * binds them, not in numeric order.
   */
  private View viewIvPreview1;

  private View viewIvPreview3;

  private View viewIvPreview5;

  private View viewIvPreview11;

  private View viewIvPreview2;

  private View viewIvPreview4;

  private View viewIvPreview6;

  private View viewIvPreview7;

  private View viewIvPreview9;

  private View viewIvPreview8;

  private View viewIvPreview10;

  /**
   * source is the root view to search; views are bound in a fixed order, so a missing id stops
   * construction before any later field is assigned.
   */
  public ChangeWidgetDesignActivity_ViewBinding(ChangeWidgetDesignActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message Butter Knife raises when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    // castView returns the same view object that is cached below and given the listener, so field,
    // holder and listener all refer to one view.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener collapses rapid repeat taps, so one burst of taps reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same method; the activity tells them apart by v's id.
        target.onClick(v);
      }
    });
    // The toolbar gets no listener, so no holder field is needed for unbind.
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivPreview1, "field 'ivPreview1' and method 'onClick'");
    target.ivPreview1 = Utils.castView(view, R.id.ivPreview1, "field 'ivPreview1'", ImageView.class);
    viewIvPreview1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreview3, "field 'ivPreview3' and method 'onClick'");
    target.ivPreview3 = Utils.castView(view, R.id.ivPreview3, "field 'ivPreview3'", ImageView.class);
    viewIvPreview3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreview5, "field 'ivPreview5' and method 'onClick'");
    target.ivPreview5 = Utils.castView(view, R.id.ivPreview5, "field 'ivPreview5'", ImageView.class);
    viewIvPreview5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreview11, "field 'ivPreview11' and method 'onClick'");
    target.ivPreview11 = Utils.castView(view, R.id.ivPreview11, "field 'ivPreview11'", ImageView.class);
    viewIvPreview11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreview2, "field 'ivPreview2' and method 'onClick'");
    target.ivPreview2 = Utils.castView(view, R.id.ivPreview2, "field 'ivPreview2'", ImageView.class);
    viewIvPreview2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreview4, "field 'ivPreview4' and method 'onClick'");
    target.ivPreview4 = Utils.castView(view, R.id.ivPreview4, "field 'ivPreview4'", ImageView.class);
    viewIvPreview4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreview6, "field 'ivPreview6' and method 'onClick'");
    target.ivPreview6 = Utils.castView(view, R.id.ivPreview6, "field 'ivPreview6'", ImageView.class);
    viewIvPreview6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ad container is bound in the middle of the preview sequence and, like the toolbar, has
    // no click handling.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivPreview7, "field 'ivPreview7' and method 'onClick'");
    target.ivPreview7 = Utils.castView(view, R.id.ivPreview7, "field 'ivPreview7'", ImageView.class);
    viewIvPreview7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreview9, "field 'ivPreview9' and method 'onClick'");
    target.ivPreview9 = Utils.castView(view, R.id.ivPreview9, "field 'ivPreview9'", ImageView.class);
    viewIvPreview9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreview8, "field 'ivPreview8' and method 'onClick'");
    target.ivPreview8 = Utils.castView(view, R.id.ivPreview8, "field 'ivPreview8'", ImageView.class);
    viewIvPreview8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreview10, "field 'ivPreview10' and method 'onClick'");
    target.ivPreview10 = Utils.castView(view, R.id.ivPreview10, "field 'ivPreview10'", ImageView.class);
    viewIvPreview10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor: it nulls the activity's fields, then detaches the listeners from the
   * cached views.
   */
  @Override
  public void unbind() {
    ChangeWidgetDesignActivity target = this.target;
    // Guards against a second call; after the first unbind, this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call fails at the guard instead of touching
    // half-cleared state.
    this.target = null;

    target.ivBack = null;
    target.tbMain = null;
    target.ivPreview1 = null;
    target.ivPreview3 = null;
    target.ivPreview5 = null;
    target.ivPreview11 = null;
    target.ivPreview2 = null;
    target.ivPreview4 = null;
    target.ivPreview6 = null;
    target.rlAds = null;
    target.ivPreview7 = null;
    target.ivPreview9 = null;
    target.ivPreview8 = null;
    target.ivPreview10 = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvPreview1.setOnClickListener(null);
    viewIvPreview1 = null;
    viewIvPreview3.setOnClickListener(null);
    viewIvPreview3 = null;
    viewIvPreview5.setOnClickListener(null);
    viewIvPreview5 = null;
    viewIvPreview11.setOnClickListener(null);
    viewIvPreview11 = null;
    viewIvPreview2.setOnClickListener(null);
    viewIvPreview2 = null;
    viewIvPreview4.setOnClickListener(null);
    viewIvPreview4 = null;
    viewIvPreview6.setOnClickListener(null);
    viewIvPreview6 = null;
    viewIvPreview7.setOnClickListener(null);
    viewIvPreview7 = null;
    viewIvPreview9.setOnClickListener(null);
    viewIvPreview9 = null;
    viewIvPreview8.setOnClickListener(null);
    viewIvPreview8 = null;
    viewIvPreview10.setOnClickListener(null);
    viewIvPreview10 = null;
  }
}
