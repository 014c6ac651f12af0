/*
 * Wraps the item_job_card layout in a ViewBinding that exposes its card root and seventeen named
 * child views as typed fields. Either inflate overload creates the view tree and passes it to
 * bind, which looks up each child by id in a fixed order and stops at the first one it cannot
 * find. A complete set builds the binding, and a missing child ends in an exception that names its
 * id. The binding holds only view references and keeps no other state.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalvedex.app.R;

public final class ItemJobCardBinding implements ViewBinding {
  /**
   * The inflated card itself. bind casts the root to MaterialCardView only after every child
   * lookup succeeds, so a root of another type fails with ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnOverflow;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAvatar1;

  @NonNull
  public final TextView tvAvatar2;

  @NonNull
  public final TextView tvAvatarExtra;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvLastActivity;

  @NonNull
  public final TextView tvProgressLabel;

  @NonNull
  public final TextView tvProgressPct;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeMode;

  @NonNull
  public final TextView tvUnreadBadge;

  private ItemJobCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageButton btnOverflow,
      @NonNull ImageView ivChevron, @NonNull ImageView ivLocation,
      @NonNull LinearLayout layoutProgress, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAvatar1, @NonNull TextView tvAvatar2, @NonNull TextView tvAvatarExtra,
      @NonNull TextView tvDescription, @NonNull TextView tvJobTitle,
      @NonNull TextView tvLastActivity, @NonNull TextView tvProgressLabel,
      @NonNull TextView tvProgressPct, @NonNull TextView tvSchedule, @NonNull TextView tvStatus,
      @NonNull TextView tvTimeMode, @NonNull TextView tvUnreadBadge) {
    this.rootView = rootView;
    this.btnOverflow = btnOverflow;
    this.ivChevron = ivChevron;
    this.ivLocation = ivLocation;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.tvAvatar1 = tvAvatar1;
    this.tvAvatar2 = tvAvatar2;
    this.tvAvatarExtra = tvAvatarExtra;
    this.tvDescription = tvDescription;
    this.tvJobTitle = tvJobTitle;
    this.tvLastActivity = tvLastActivity;
    this.tvProgressLabel = tvProgressLabel;
    this.tvProgressPct = tvProgressPct;
    this.tvSchedule = tvSchedule;
    this.tvStatus = tvStatus;
    this.tvTimeMode = tvTimeMode;
    this.tvUnreadBadge = tvUnreadBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJobCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes cannot become layout params, so a
    // container must supply its own when the card is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJobCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card root itself rather than parent, which is
    // what bind needs; parent is still used to build layout params of a matching type.
    View root = inflater.inflate(R.layout.item_job_card, parent, false);
    // Attaching requires a non-null parent, and the card is appended as the last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJobCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any miss breaks out of this block with id still holding the failed lookup's id and skips the
    // constructor. Success returns from inside the block, so the code after it runs only through
    // such a break.
    missingId: {
      // Lookups run in alphabetical order of id name, and the first null stops the search. If both
      // tvStatus and btnOverflow are absent, only btnOverflow is reported.
      id = R.id.btnOverflow;
      ImageButton btnOverflow = ViewBindings.findChildViewById(rootView, id);
      if (btnOverflow == null) {
        break missingId;
      }

      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAvatar1;
      TextView tvAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar1 == null) {
        break missingId;
      }

      id = R.id.tvAvatar2;
      TextView tvAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar2 == null) {
        break missingId;
      }

      id = R.id.tvAvatarExtra;
      TextView tvAvatarExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarExtra == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvJobTitle;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tvLastActivity;
      TextView tvLastActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvLastActivity == null) {
        break missingId;
      }

      id = R.id.tvProgressLabel;
      TextView tvProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressLabel == null) {
        break missingId;
      }

      id = R.id.tvProgressPct;
      TextView tvProgressPct = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPct == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeMode;
      TextView tvTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMode == null) {
        break missingId;
      }

      id = R.id.tvUnreadBadge;
      TextView tvUnreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadBadge == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views, so the constructor never
      // receives a null field.
      return new ItemJobCardBinding((MaterialCardView) rootView, btnOverflow, ivChevron, ivLocation,
          layoutProgress, progressBar, tvAvatar1, tvAvatar2, tvAvatarExtra, tvDescription,
          tvJobTitle, tvLastActivity, tvProgressLabel, tvProgressPct, tvSchedule, tvStatus,
          tvTimeMode, tvUnreadBadge);
    }
    // For example, if the first sixteen views exist but tvUnreadBadge does not, id is
    // R.id.tvUnreadBadge and the name reads like package:id/tvUnreadBadge.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on every failed lookup, so the layout and this class must agree on all seventeen ids
    // before bind can return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
