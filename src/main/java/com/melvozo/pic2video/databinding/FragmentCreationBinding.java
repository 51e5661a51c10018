package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melvozo.pic2video.R;

/**
 * Binds fragment_creation: three clip buttons, four ImageViews and a ViewPager2 banner under a
 * LinearLayout root.
 */
public final class FragmentCreationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFreeClip;

  @NonNull
  public final Button btnGridClip;

  @NonNull
  public final Button btnOnePieceClip;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ViewPager2 vpBanner;

  private FragmentCreationBinding(@NonNull LinearLayout rootView, @NonNull Button btnFreeClip,
      @NonNull Button btnGridClip, @NonNull Button btnOnePieceClip, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ViewPager2 vpBanner) {
    this.rootView = rootView;
    this.btnFreeClip = btnFreeClip;
    this.btnGridClip = btnGridClip;
    this.btnOnePieceClip = btnOnePieceClip;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent directly. Attaching happens only after the full view
    // tree exists.
    View root = inflater.inflate(R.layout.fragment_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There are eight lookups in a fixed order. If several are missing, only the earliest
      // missing one is reported.
      id = R.id.btn_free_clip;
      Button btnFreeClip = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeClip == null) {
        break missingId;
      }

      id = R.id.btn_grid_clip;
      Button btnGridClip = ViewBindings.findChildViewById(rootView, id);
      if (btnGridClip == null) {
        break missingId;
      }

      id = R.id.btn_one_piece_clip;
      Button btnOnePieceClip = ViewBindings.findChildViewById(rootView, id);
      if (btnOnePieceClip == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter order. iv1 to iv4 share one
      // type, so swapping two of them still compiles but binds the wrong views.
      return new FragmentCreationBinding((LinearLayout) rootView, btnFreeClip, btnGridClip,
          btnOnePieceClip, iv1, iv2, iv3, iv4, vpBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name of whichever id was looked up last before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
