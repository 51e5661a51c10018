/*
 * Binds the activity_main layout, a CoordinatorLayout root holding a BottomNavigationView and a
 * FragmentContainerView, to typed final fields. inflate builds the tree and passes its root to
 * bind. bind looks up both children by id and constructs the binding only if both exist; otherwise
 * it throws a NullPointerException naming the first missing id.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melvozo.pic2video.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FragmentContainerView navContent;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull FragmentContainerView navContent) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.navContent = navContent;
  }

  /**
   * The return type is narrowed from View to CoordinatorLayout, so callers get the root's real
   * type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not the parent, so bind
    // receives the CoordinatorLayout it casts to.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.bottom_nav;
      // bottom_nav is checked first. If both ids were missing, the exception would name
      // bottom_nav.
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.nav_content;
      FragmentContainerView navContent = ViewBindings.findChildViewById(rootView, id);
      if (navContent == null) {
        break missingId;
      }

      // If the root of activity_main were not a CoordinatorLayout, this cast would throw
      // ClassCastException.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNav, navContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
