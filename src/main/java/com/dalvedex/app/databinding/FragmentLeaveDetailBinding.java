/*
 * Gives typed access to the seventeen child views of the fragment_leave_detail layout, including
 * buttons, cards, chips, a timeline list, text fields and a plain stripe view. inflate creates the
 * tree and delegates to bind. bind resolves each id under the root and stops at the first one that
 * is absent; otherwise it casts the root to LinearLayout and wraps everything in a new instance.
 * Because construction waits for every lookup, holding an instance means each field refers to a
 * view in the same tree.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.dalvedex.app.R;

public final class FragmentLeaveDetailBinding implements ViewBinding {
  /**
   * Stored as LinearLayout because bind casts the root to that class. It is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApprove;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final MaterialCardView cardReason;

  @NonNull
  public final MaterialCardView cardReview;

  @NonNull
  public final Chip chipStatus;

  @NonNull
  public final Chip chipType;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLeaveCreatedAt;

  @NonNull
  public final TextView tvLeaveUpdatedAt;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReviewNote;

  @NonNull
  public final TextView tvReviewedBy;

  @NonNull
  public final TextView tvUserName;

  /**
   * Typed as plain View, so any widget class under this id is accepted. Callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View viewStatusStripe;

  /**
   * Only bind calls this, after checking each view for null. The constructor itself just stores
   * the seventeen references in argument order.
   */
  private FragmentLeaveDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnApprove, @NonNull MaterialButton btnReject,
      @NonNull MaterialCardView cardReason, @NonNull MaterialCardView cardReview,
      @NonNull Chip chipStatus, @NonNull Chip chipType, @NonNull LinearLayout layoutActions,
      @NonNull RecyclerView rvTimeline, @NonNull TextView tvDateRange, @NonNull TextView tvDuration,
      @NonNull TextView tvLeaveCreatedAt, @NonNull TextView tvLeaveUpdatedAt,
      @NonNull TextView tvReason, @NonNull TextView tvReviewNote, @NonNull TextView tvReviewedBy,
      @NonNull TextView tvUserName, @NonNull View viewStatusStripe) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.cardReason = cardReason;
    this.cardReview = cardReview;
    this.chipStatus = chipStatus;
    this.chipType = chipType;
    this.layoutActions = layoutActions;
    this.rvTimeline = rvTimeline;
    this.tvDateRange = tvDateRange;
    this.tvDuration = tvDuration;
    this.tvLeaveCreatedAt = tvLeaveCreatedAt;
    this.tvLeaveUpdatedAt = tvLeaveUpdatedAt;
    this.tvReason = tvReason;
    this.tvReviewNote = tvReviewNote;
    this.tvReviewedBy = tvReviewedBy;
    this.tvUserName = tvUserName;
    this.viewStatusStripe = viewStatusStripe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive LayoutParams. Attachment is done below when attachToParent
    // is true, so bind receives the layout root itself rather than the parent that an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.fragment_leave_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Views are resolved in a fixed order and the first absent one ends the block. If btnReject
    // and tvReason are both missing, only btnReject is reported.
    missingId: {
      id = R.id.btnApprove;
      MaterialButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      MaterialButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.cardReason;
      MaterialCardView cardReason = ViewBindings.findChildViewById(rootView, id);
      if (cardReason == null) {
        break missingId;
      }

      id = R.id.cardReview;
      MaterialCardView cardReview = ViewBindings.findChildViewById(rootView, id);
      if (cardReview == null) {
        break missingId;
      }

      id = R.id.chipStatus;
      Chip chipStatus = ViewBindings.findChildViewById(rootView, id);
      if (chipStatus == null) {
        break missingId;
      }

      id = R.id.chipType;
      Chip chipType = ViewBindings.findChildViewById(rootView, id);
      if (chipType == null) {
        break missingId;
      }

      id = R.id.layoutActions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.rvTimeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.tvDateRange;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvLeaveCreatedAt;
      TextView tvLeaveCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvLeaveUpdatedAt;
      TextView tvLeaveUpdatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveUpdatedAt == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvReviewNote;
      TextView tvReviewNote = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewNote == null) {
        break missingId;
      }

      id = R.id.tvReviewedBy;
      TextView tvReviewedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewedBy == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.viewStatusStripe;
      // Because this local is a plain View, the lookup succeeds for whatever view class carries
      // this id in the layout.
      View viewStatusStripe = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusStripe == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentLeaveDetailBinding((LinearLayout) rootView, btnApprove, btnReject,
          cardReason, cardReview, chipStatus, chipType, layoutActions, rvTimeline, tvDateRange,
          tvDuration, tvLeaveCreatedAt, tvLeaveUpdatedAt, tvReason, tvReviewNote, tvReviewedBy,
          tvUserName, viewStatusStripe);
    }
    // Resolves the id left by the failing step to its resource name, for example one ending in
    // ":id/tvUserName", so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required id, and it is raised before
    // any field can be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
