/*
 * Binds item_template_horizontal, whose root is itself the only bound view, a ShapeableImageView,
 * so bind does no child lookup and rootView and ivPic refer to the same object.
 */
package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.melvozo.pic2video.R;

public final class ItemTemplateHorizontalBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView ivPic;

  private ItemTemplateHorizontalBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView ivPic) {
    this.rootView = rootView;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated image view instead of parent; attaching happens through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_template_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateHorizontalBinding bind(@NonNull View rootView) {
    // A null root fails here with an exception naming rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      // The cast throws ClassCastException when rootView is another view type.
      ShapeableImageView ivPic = (ShapeableImageView) rootView;

      return new ItemTemplateHorizontalBinding((ShapeableImageView) rootView, ivPic);
  }
}
