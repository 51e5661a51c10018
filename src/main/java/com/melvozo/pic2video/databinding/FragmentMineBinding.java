package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melvozo.pic2video.R;

/**
 * Binds fragment_mine under a ConstraintLayout root: the ad container, the settings icon, a
 * TabLayout and the content ViewPager2.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager2 vpContent;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull ImageView ivSetting, @NonNull TabLayout tab, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivSetting = ivSetting;
    this.tab = tab;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. With attachToParent true it must not be null.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById looks among the root's descendants, so these views need not be direct
      // children of the root.
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new FragmentMineBinding((ConstraintLayout) rootView, adContainer, ivSetting, tab, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown whenever one of the four required views is absent from the inflated layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
