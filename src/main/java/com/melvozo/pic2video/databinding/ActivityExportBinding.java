/*
 * Turns the activity_export layout into one object whose public final fields hold eight child
 * views and a nested title bar binding. Both inflate overloads create the view tree and pass its
 * root to bind. bind finds each child by id in a fixed order and builds the object through the
 * private constructor only when all of them are present. The first id that is not found stops bind
 * with a NullPointerException naming it, so no field of a returned binding is null. The root must
 * be a ConstraintLayout, because bind casts it.
 */
package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.melvozo.pic2video.R;
import com.melvozo.pic2video.view.PCProgressView;

public final class ActivityExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final MaterialCheckBox cbSaveTemplate;

  @NonNull
  public final ImageView ivDouyin;

  @NonNull
  public final ImageView ivWechat;

  /**
   * A ConstraintLayout Layer helper, yet bind looks it up by id like any other view, so it must
   * exist in the layout or bind fails.
   */
  @NonNull
  public final Layer layerShare;

  @NonNull
  public final PCProgressView progress;

  /**
   * Wraps the view found at R.id.title_layout. It has the same binding type that the other
   * activity bindings store under layoutBar.
   */
  @NonNull
  public final LayoutTitleBarBinding titleLayout;

  @NonNull
  public final TextView tvExportHint;

  @NonNull
  public final TextView tvShare;

  /**
   * Parameter order must match the one call in bind. The two ImageViews and the two TextViews
   * share types, so swapping them there would still compile and bind the wrong views.
   */
  private ActivityExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull MaterialCheckBox cbSaveTemplate,
      @NonNull ImageView ivDouyin, @NonNull ImageView ivWechat, @NonNull Layer layerShare,
      @NonNull PCProgressView progress, @NonNull LayoutTitleBarBinding titleLayout,
      @NonNull TextView tvExportHint, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cbSaveTemplate = cbSaveTemplate;
    this.ivDouyin = ivDouyin;
    this.ivWechat = ivWechat;
    this.layerShare = layerShare;
    this.progress = progress;
    this.titleLayout = titleLayout;
    this.tvExportHint = tvExportHint;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout's own root, which bind needs,
    // while still building layout parameters from a non-null parent.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    // attachToParent true requires a non-null parent, or addView throws. The one-argument overload
    // always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      // Lookups run in the order written. If ad_container and tv_share were both missing, only
      // ad_container would be named, because the first failure ends the block.
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.cb_save_template;
      MaterialCheckBox cbSaveTemplate = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveTemplate == null) {
        break missingId;
      }

      id = R.id.iv_douyin;
      ImageView ivDouyin = ViewBindings.findChildViewById(rootView, id);
      if (ivDouyin == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.layer_share;
      Layer layerShare = ViewBindings.findChildViewById(rootView, id);
      if (layerShare == null) {
        break missingId;
      }

      id = R.id.progress;
      PCProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The view is converted into its own binding before the remaining lookups for tv_export_hint
      // and tv_share run.
      LayoutTitleBarBinding binding_titleLayout = LayoutTitleBarBinding.bind(titleLayout);

      id = R.id.tv_export_hint;
      TextView tvExportHint = ViewBindings.findChildViewById(rootView, id);
      if (tvExportHint == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // An unchecked cast. A root that is not a ConstraintLayout throws ClassCastException here,
      // after every lookup has succeeded.
      return new ActivityExportBinding((ConstraintLayout) rootView, adContainer, cbSaveTemplate,
          ivDouyin, ivWechat, layerShare, progress, binding_titleLayout, tvExportHint, tvShare);
    }
    // getResourceName yields the package:type/entry form, for example one ending in
    // :id/ad_container. The message therefore names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
