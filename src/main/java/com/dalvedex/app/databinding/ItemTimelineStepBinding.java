/*
 * Wraps one timeline step row: a LinearLayout holding top and bottom connector lines, a node
 * circle, a branch view, a sub-dot, an expand icon, a content container and label and detail
 * texts. inflate builds it from R.layout.item_timeline_step and calls bind. bind resolves all nine
 * children by ID in alphabetical field order and throws on the first one absent. The returned
 * holder exposes each view for callers to show, hide or fill.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class ItemTimelineStepBinding implements ViewBinding {
  /**
   * Root row. bind casts the given view to LinearLayout, so any other root type throws a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View references; nothing here assumes a subtype beyond View, so any widget with these
   * IDs is accepted.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivExpand;

  /**
   * Typed as LinearLayout, unlike the other containers, so the layout's layoutContent must be a
   * LinearLayout or its lookup's assignment fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final View nodeCircle;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final View viewBranch;

  @NonNull
  public final View viewSubDot;

  private ItemTimelineStepBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView ivExpand, @NonNull LinearLayout layoutContent,
      @NonNull View nodeCircle, @NonNull View topLine, @NonNull TextView tvDetail,
      @NonNull TextView tvLabel, @NonNull View viewBranch, @NonNull View viewSubDot) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivExpand = ivExpand;
    this.layoutContent = layoutContent;
    this.nodeCircle = nodeCircle;
    this.topLine = topLine;
    this.tvDetail = tvDetail;
    this.tvLabel = tvLabel;
    this.viewBranch = viewBranch;
    this.viewSubDot = viewSubDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent contributes only layout params; attaching is a separate step
    // that needs parent non-null.
    View root = inflater.inflate(R.layout.item_timeline_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups run in sequence, and the block exits at the first null. For a row missing both
   * nodeCircle and viewSubDot, bottomLine, ivExpand and layoutContent pass, nodeCircle breaks out,
   * and only nodeCircle is reported. viewSubDot is never checked.
   */
  @NonNull
  public static ItemTimelineStepBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      // A LinearLayout-typed lookup: the result is cast to the declared type on assignment, so a
      // found view of the wrong type throws instead of counting as missing.
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.nodeCircle;
      View nodeCircle = ViewBindings.findChildViewById(rootView, id);
      if (nodeCircle == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.viewBranch;
      View viewBranch = ViewBindings.findChildViewById(rootView, id);
      if (viewBranch == null) {
        break missingId;
      }

      id = R.id.viewSubDot;
      View viewSubDot = ViewBindings.findChildViewById(rootView, id);
      if (viewSubDot == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, so every field of the new binding is
      // non-null.
      return new ItemTimelineStepBinding((LinearLayout) rootView, bottomLine, ivExpand,
          layoutContent, nodeCircle, topLine, tvDetail, tvLabel, viewBranch, viewSubDot);
    }
    // Maps the last assigned ID, the one whose lookup failed, to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
