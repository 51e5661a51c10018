/*
 * Turns the activity_pick_photo layout into one object with typed final fields for five child
 * views and a nested title bar binding. Both inflate overloads build the tree and pass its root to
 * bind. bind looks up each child by id in the order written and calls the private constructor only
 * when every lookup succeeds. Otherwise it throws a NullPointerException naming the first id that
 * was not found. The root must be a CoordinatorLayout, since bind casts it.
 */
package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melvozo.pic2video.R;

public final class ActivityPickPhotoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final LayoutTitleBarBinding layoutBar;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final RecyclerView rvPickImg;

  @NonNull
  public final TextView tvImgCount;

  @NonNull
  public final TextView tvPickHint;

  /**
   * Parameter order must match the call in bind. The two RecyclerViews and the two TextViews share
   * types, so swapping either pair there would still compile but bind the wrong views.
   */
  private ActivityPickPhotoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull LayoutTitleBarBinding layoutBar,
      @NonNull RecyclerView rvImage, @NonNull RecyclerView rvPickImg, @NonNull TextView tvImgCount,
      @NonNull TextView tvPickHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.layoutBar = layoutBar;
    this.rvImage = rvImage;
    this.rvPickImg = rvPickImg;
    this.tvImgCount = tvImgCount;
    this.tvPickHint = tvPickHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than the parent, while
    // still using a non-null parent to build layout parameters.
    View root = inflater.inflate(R.layout.activity_pick_photo, parent, false);
    // Requires a non-null parent when attachToParent is true. The one-argument overload always
    // passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickPhotoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      // Found as a plain View and immediately turned into a LayoutTitleBarBinding, before rv_image
      // and the later ids are looked up.
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_layoutBar = LayoutTitleBarBinding.bind(layoutBar);

      id = R.id.rv_image;
      // rv_image and rv_pick_img are both RecyclerViews. Only their ids tell them apart, so each
      // field receives the view registered under its own id.
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.rv_pick_img;
      RecyclerView rvPickImg = ViewBindings.findChildViewById(rootView, id);
      if (rvPickImg == null) {
        break missingId;
      }

      id = R.id.tv_img_count;
      TextView tvImgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImgCount == null) {
        break missingId;
      }

      id = R.id.tv_pick_hint;
      TextView tvPickHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPickHint == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout makes this cast throw ClassCastException after all
      // lookups have passed.
      return new ActivityPickPhotoBinding((CoordinatorLayout) rootView, btnNext, binding_layoutBar,
          rvImage, rvPickImg, tvImgCount, tvPickHint);
    }
    // getResourceName gives the package:type/entry name, for example one ending in :id/btn_next
    // when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
