package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvozo.pic2video.R;

/**
 * Binds fragment_template under a ConstraintLayout root: the rv_template list and the
 * tv_template_title label.
 */
public final class FragmentTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final TextView tvTemplateTitle;

  private FragmentTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvTemplate, @NonNull TextView tvTemplateTitle) {
    this.rootView = rootView;
    this.rvTemplate = rvTemplate;
    this.tvTemplateTitle = tvTemplateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_template is checked first, so when both views are missing it is the one reported.
      id = R.id.rv_template;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      id = R.id.tv_template_title;
      TextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      // Both views are non-null here. The cast requires a ConstraintLayout root.
      return new FragmentTemplateBinding((ConstraintLayout) rootView, rvTemplate, tvTemplateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the resource name of the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
