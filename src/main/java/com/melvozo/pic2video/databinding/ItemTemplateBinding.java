/*
 * Binds the item_template layout, a CardView holding two ShapeableImageView children, into typed
 * fields. inflate builds the view tree and hands it to bind, which finds each child by ID and
 * either returns a binding holding all three views or throws naming the first child it could not
 * find.
 */
package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melvozo.pic2video.R;

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView ivPicH;

  @NonNull
  public final ShapeableImageView ivPicV;

  private ItemTemplateBinding(@NonNull CardView rootView, @NonNull ShapeableImageView ivPicH,
      @NonNull ShapeableImageView ivPicV) {
    this.rootView = rootView;
    this.ivPicH = ivPicH;
    this.ivPicV = ivPicV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false rather than attachToParent makes inflate return the layout's own root, not
    // parent, while parent still supplies layout params. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out with its ID.
    int id;
    missingId: {
      id = R.id.iv_pic_h;
      ShapeableImageView ivPicH = ViewBindings.findChildViewById(rootView, id);
      if (ivPicH == null) {
        break missingId;
      }

      id = R.id.iv_pic_v;
      ShapeableImageView ivPicV = ViewBindings.findChildViewById(rootView, id);
      if (ivPicV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView.
      return new ItemTemplateBinding((CardView) rootView, ivPicH, ivPicV);
    }
    // getResourceName turns the numeric ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
