package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvozo.pic2video.R;

/**
 * Binds fragment_setting under a ConstraintLayout root: the cb_ad_personalized CheckBox and three
 * TextViews.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAdPersonalized;

  @NonNull
  public final TextView itemPrivacyPolicy;

  @NonNull
  public final TextView itemUserAgreement;

  @NonNull
  public final TextView tvVersion;

  private FragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAdPersonalized, @NonNull TextView itemPrivacyPolicy, @NonNull TextView itemUserAgreement, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.cbAdPersonalized = cbAdPersonalized;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemUserAgreement = itemUserAgreement;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in a fixed order. When several views are missing, the reported id is the
      // first one absent in that order.
      id = R.id.cb_ad_personalized;
      CheckBox cbAdPersonalized = ViewBindings.findChildViewById(rootView, id);
      if (cbAdPersonalized == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      TextView itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.item_user_agreement;
      TextView itemUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // All four views were found here. The cast requires a ConstraintLayout root.
      return new FragmentSettingBinding((ConstraintLayout) rootView, cbAdPersonalized, itemPrivacyPolicy, itemUserAgreement, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, naming its resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
