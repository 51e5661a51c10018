/*
 * Turns the activity_clip layout into one object whose public final fields hold fourteen child
 * views plus a nested binding for the title bar. Both inflate overloads build the view tree and
 * hand its root to bind. bind looks up every child by id in a fixed order and calls the private
 * constructor only after all of them are found. If any id cannot be found, bind throws a
 * NullPointerException naming the first one, so a returned binding never holds a null field. The
 * root must be a ConstraintLayout, because bind casts it to one.
 */
package com.melvozo.pic2video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvozo.imageclip.gles.view.ImageVideoPreviewView;
import com.melvozo.pic2video.R;
import com.melvozo.pic2video.view.HorizontalThumbnailListView;

public final class ActivityClipBinding implements ViewBinding {
  /**
   * The root of the inflated tree is kept private and reached only through getRoot, the single
   * accessor ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ConstraintLayout clGlContent;

  @NonNull
  public final ConstraintLayout clToolPanel;

  @NonNull
  public final ImageVideoPreviewView glView;

  @NonNull
  public final HorizontalThumbnailListView imgFrame;

  @NonNull
  public final ImageView ivBtnTransition;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Holds a binding rather than a View: bind passes the view found at R.id.layout_bar to
   * LayoutTitleBarBinding.bind and stores the result here.
   */
  @NonNull
  public final LayoutTitleBarBinding layoutBar;

  @NonNull
  public final RelativeLayout tlFrameView;

  @NonNull
  public final TextView tvAspectRatio;

  @NonNull
  public final TextView tvBackground;

  @NonNull
  public final TextView tvClip;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final View vwFlag;

  /**
   * Parameter order must match the single call in bind. The four TextViews, three ImageViews and
   * two ConstraintLayouts share types, so arguments swapped there would still compile and bind the
   * wrong views to these fields.
   */
  private ActivityClipBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDone,
      @NonNull ConstraintLayout clGlContent, @NonNull ConstraintLayout clToolPanel,
      @NonNull ImageVideoPreviewView glView, @NonNull HorizontalThumbnailListView imgFrame,
      @NonNull ImageView ivBtnTransition, @NonNull ImageView ivDelete, @NonNull ImageView ivPlay,
      @NonNull LayoutTitleBarBinding layoutBar, @NonNull RelativeLayout tlFrameView,
      @NonNull TextView tvAspectRatio, @NonNull TextView tvBackground, @NonNull TextView tvClip,
      @NonNull TextView tvMusic, @NonNull View vwFlag) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.clGlContent = clGlContent;
    this.clToolPanel = clToolPanel;
    this.glView = glView;
    this.imgFrame = imgFrame;
    this.ivBtnTransition = ivBtnTransition;
    this.ivDelete = ivDelete;
    this.ivPlay = ivPlay;
    this.layoutBar = layoutBar;
    this.tlFrameView = tlFrameView;
    this.tvAspectRatio = tvAspectRatio;
    this.tvBackground = tvBackground;
    this.tvClip = tvClip;
    this.tvMusic = tvMusic;
    this.vwFlag = vwFlag;
  }

  /**
   * Returns exactly the view that bind received, narrowed to ConstraintLayout. After inflate, that
   * is the layout root and not the parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. The inflater then has no container to build layout
   * parameters from, so the root's layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static ActivityClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The inflater still builds
    // layout parameters of the parent's type from the XML, but returns the layout's own root. With
    // true it would return the parent, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.activity_clip, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException. The
    // one-argument overload always passes false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClipBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out and is reported by name.
    int id;
    // Lookups run in the order written. If both btn_done and tv_music were absent, the block would
    // exit with id still equal to R.id.btn_done, and only that name would be reported.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cl_gl_content;
      ConstraintLayout clGlContent = ViewBindings.findChildViewById(rootView, id);
      if (clGlContent == null) {
        break missingId;
      }

      id = R.id.cl_tool_panel;
      ConstraintLayout clToolPanel = ViewBindings.findChildViewById(rootView, id);
      if (clToolPanel == null) {
        break missingId;
      }

      id = R.id.gl_view;
      ImageVideoPreviewView glView = ViewBindings.findChildViewById(rootView, id);
      if (glView == null) {
        break missingId;
      }

      id = R.id.img_frame;
      HorizontalThumbnailListView imgFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgFrame == null) {
        break missingId;
      }

      id = R.id.iv_btn_transition;
      ImageView ivBtnTransition = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTransition == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      // Found as a plain View and then handed to LayoutTitleBarBinding.bind on the next line,
      // before any of the later lookups run.
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_layoutBar = LayoutTitleBarBinding.bind(layoutBar);

      id = R.id.tl_frame_view;
      RelativeLayout tlFrameView = ViewBindings.findChildViewById(rootView, id);
      if (tlFrameView == null) {
        break missingId;
      }

      id = R.id.tv_aspect_ratio;
      TextView tvAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvAspectRatio == null) {
        break missingId;
      }

      id = R.id.tv_background;
      TextView tvBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = R.id.tv_clip;
      TextView tvClip = ViewBindings.findChildViewById(rootView, id);
      if (tvClip == null) {
        break missingId;
      }

      id = R.id.tv_music;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.vw_flag;
      View vwFlag = ViewBindings.findChildViewById(rootView, id);
      if (vwFlag == null) {
        break missingId;
      }

      // The cast is not checked against the layout. If the root of activity_clip were not a
      // ConstraintLayout, this line would throw ClassCastException instead of the missing-view
      // exception.
      return new ActivityClipBinding((ConstraintLayout) rootView, btnDone, clGlContent, clToolPanel,
          glView, imgFrame, ivBtnTransition, ivDelete, ivPlay, binding_layoutBar, tlFrameView,
          tvAspectRatio, tvBackground, tvClip, tvMusic, vwFlag);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, for example one ending in :id/btn_done, so the message names the
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in bind or either inflate overload catches this. A layout that lacks any listed view
    // therefore fails on the first attempt to inflate or bind it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
