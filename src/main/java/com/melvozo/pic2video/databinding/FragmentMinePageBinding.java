package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvozo.pic2video.R;

/**
 * Binds fragment_mine_page. The root must be a ConstraintLayout with one required RecyclerView,
 * rlv_list.
 */
public final class FragmentMinePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rlvList;

  private FragmentMinePageBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rlvList) {
    this.rootView = rootView;
    this.rlvList = rlvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMinePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_mine_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rlv_list;
      RecyclerView rlvList = ViewBindings.findChildViewById(rootView, id);
      if (rlvList == null) {
        break missingId;
      }

      // Reached only after rlv_list was found, so the rlvList field is never null.
      return new FragmentMinePageBinding((ConstraintLayout) rootView, rlvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
