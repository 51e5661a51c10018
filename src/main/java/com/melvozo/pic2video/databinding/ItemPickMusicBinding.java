package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvozo.pic2video.R;

/**
 * Binds item_pick_music. The root must be a LinearLayout with three required TextViews: tv_index,
 * tv_name and tv_time.
 */
public final class ItemPickMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemPickMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIndex, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_pick_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickMusicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order. When several views are missing, only the first missing one
      // is named.
      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All three views were found here. The cast fails if the root is not a LinearLayout.
      return new ItemPickMusicBinding((LinearLayout) rootView, tvIndex, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the full resource name of the missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
