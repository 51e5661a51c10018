/*
 * Binds layout_empty_rlist, a ConstraintLayout holding a MaterialButton and a TextView, into typed
 * fields. inflate creates the tree and passes it to bind, which looks up btn_jump and then tv_desc
 * by ID; a binding is returned only when both exist, otherwise the exception names the missing ID.
 */
package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melvozo.pic2video.R;

public final class LayoutEmptyRlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnJump;

  @NonNull
  public final TextView tvDesc;

  private LayoutEmptyRlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnJump, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnJump = btnJump;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyRlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyRlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs; parent only supplies
    // layout params until addView attaches the view, and that call requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_rlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyRlistBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out with its ID.
    int id;
    missingId: {
      id = R.id.btn_jump;
      // findChildViewById searches below rootView, so the button need not be a direct child, but
      // rootView itself is not matched.
      MaterialButton btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutEmptyRlistBinding((ConstraintLayout) rootView, btnJump, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
