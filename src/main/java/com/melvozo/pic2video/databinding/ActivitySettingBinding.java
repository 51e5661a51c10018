/*
 * Binds the activity_setting layout, a CoordinatorLayout root with a FragmentContainerView and an
 * included title bar, to typed final fields. inflate builds the tree and hands its root to bind.
 * bind finds both children by id, wraps the title bar in its own binding, and constructs the
 * result only if both lookups succeed. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvozo.pic2video.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView containerSetting;

  /**
   * Stores the binding that LayoutTitleBarBinding.bind built from the view at R.id.layout_bar, not
   * the raw view.
   */
  @NonNull
  public final LayoutTitleBarBinding layoutBar;

  private ActivitySettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView containerSetting, @NonNull LayoutTitleBarBinding layoutBar) {
    this.rootView = rootView;
    this.containerSetting = containerSetting;
    this.layoutBar = layoutBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which is what bind expects to cast.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.container_setting;
      FragmentContainerView containerSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerSetting == null) {
        break missingId;
      }

      // Checked after container_setting. If both were missing, the message would name
      // container_setting.
      id = R.id.layout_bar;
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_layoutBar = LayoutTitleBarBinding.bind(layoutBar);

      // An unchecked cast to CoordinatorLayout. Any other root type throws ClassCastException
      // here.
      return new ActivitySettingBinding((CoordinatorLayout) rootView, containerSetting,
          binding_layoutBar);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
