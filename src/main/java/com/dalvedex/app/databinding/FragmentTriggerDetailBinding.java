/*
 * Holds typed references to the views of the fragment_trigger_detail layout: a LinearLayout root
 * and 23 named children, among them cards, chips, two RecyclerViews and many TextViews. inflate
 * inflates the layout, attaches it to a parent only if asked, and passes the result to bind. bind
 * resolves each child by resource ID and builds the object through the private constructor only
 * when all are present. Nothing is stored until every lookup has succeeded, so a partly filled
 * instance cannot exist.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dalvedex.app.R;

/**
 * The object keeps strong references to the whole view tree for as long as it is reachable.
 */
public final class FragmentTriggerDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it as is.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardAction;

  @NonNull
  public final MaterialCardView cardAssignedUsers;

  @NonNull
  public final MaterialCardView cardConfig;

  @NonNull
  public final ChipGroup chipGroupUsers;

  @NonNull
  public final Chip chipStatus;

  @NonNull
  public final Chip chipType;

  @NonNull
  public final ImageView ivTimelineExpand;

  @NonNull
  public final LinearLayout layoutTimelineHeader;

  /**
   * This class finds rvLogs and rvTimeline but configures neither; adapters and any other setup
   * come from the caller.
   */
  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final TextView tvActionDetail;

  @NonNull
  public final TextView tvActionType;

  @NonNull
  public final TextView tvConfigLine1;

  @NonNull
  public final TextView tvConfigLine2;

  @NonNull
  public final TextView tvConfigLine3;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvExpiresAt;

  @NonNull
  public final TextView tvLastTriggered;

  @NonNull
  public final TextView tvMaxCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoLogs;

  @NonNull
  public final TextView tvStartsAt;

  @NonNull
  public final TextView tvTriggerCount;

  /**
   * Only bind calls this, after checking every view; many parameters are TextView, so reordering
   * the arguments in that call would compile yet put, say, the tvCreatedAt view into tvExpiresAt.
   */
  private FragmentTriggerDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardAction, @NonNull MaterialCardView cardAssignedUsers,
      @NonNull MaterialCardView cardConfig, @NonNull ChipGroup chipGroupUsers,
      @NonNull Chip chipStatus, @NonNull Chip chipType, @NonNull ImageView ivTimelineExpand,
      @NonNull LinearLayout layoutTimelineHeader, @NonNull RecyclerView rvLogs,
      @NonNull RecyclerView rvTimeline, @NonNull TextView tvActionDetail,
      @NonNull TextView tvActionType, @NonNull TextView tvConfigLine1, @NonNull TextView tvConfigLine2,
      @NonNull TextView tvConfigLine3, @NonNull TextView tvCreatedAt, @NonNull TextView tvExpiresAt,
      @NonNull TextView tvLastTriggered, @NonNull TextView tvMaxCount, @NonNull TextView tvName,
      @NonNull TextView tvNoLogs, @NonNull TextView tvStartsAt, @NonNull TextView tvTriggerCount) {
    this.rootView = rootView;
    this.cardAction = cardAction;
    this.cardAssignedUsers = cardAssignedUsers;
    this.cardConfig = cardConfig;
    this.chipGroupUsers = chipGroupUsers;
    this.chipStatus = chipStatus;
    this.chipType = chipType;
    this.ivTimelineExpand = ivTimelineExpand;
    this.layoutTimelineHeader = layoutTimelineHeader;
    this.rvLogs = rvLogs;
    this.rvTimeline = rvTimeline;
    this.tvActionDetail = tvActionDetail;
    this.tvActionType = tvActionType;
    this.tvConfigLine1 = tvConfigLine1;
    this.tvConfigLine2 = tvConfigLine2;
    this.tvConfigLine3 = tvConfigLine3;
    this.tvCreatedAt = tvCreatedAt;
    this.tvExpiresAt = tvExpiresAt;
    this.tvLastTriggered = tvLastTriggered;
    this.tvMaxCount = tvMaxCount;
    this.tvName = tvName;
    this.tvNoLogs = tvNoLogs;
    this.tvStartsAt = tvStartsAt;
    this.tvTriggerCount = tvTriggerCount;
  }

  /**
   * Narrows ViewBinding.getRoot to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
   * params derived from a parent.
   */
  @NonNull
  public static FragmentTriggerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is invoked on it without a
   * check.
   */
  @NonNull
  public static FragmentTriggerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with true, LayoutInflater returns the parent, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_trigger_detail, parent, false);
    if (attachToParent) {
      // Attaching by hand gives the same end state as attachToRoot true while keeping root as the
      // inflated layout.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means; each call repeats all 23 lookups and returns a new
   * object.
   */
  @NonNull
  public static FragmentTriggerDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by ID.
    int id;
    // Every failed check breaks out of this block to the throw after it; id is declared outside
    // the block so the throw can still read which lookup failed.
    missingId: {
      // Checks follow ID-name order from cardAction to tvTriggerCount; with tvName and tvNoLogs
      // both absent, only tvName is reported because it is checked first.
      id = R.id.cardAction;
      MaterialCardView cardAction = ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      id = R.id.cardAssignedUsers;
      MaterialCardView cardAssignedUsers = ViewBindings.findChildViewById(rootView, id);
      if (cardAssignedUsers == null) {
        break missingId;
      }

      id = R.id.cardConfig;
      MaterialCardView cardConfig = ViewBindings.findChildViewById(rootView, id);
      if (cardConfig == null) {
        break missingId;
      }

      id = R.id.chipGroupUsers;
      ChipGroup chipGroupUsers = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupUsers == null) {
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

      id = R.id.ivTimelineExpand;
      ImageView ivTimelineExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelineExpand == null) {
        break missingId;
      }

      id = R.id.layoutTimelineHeader;
      LinearLayout layoutTimelineHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimelineHeader == null) {
        break missingId;
      }

      id = R.id.rvLogs;
      RecyclerView rvLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvLogs == null) {
        break missingId;
      }

      id = R.id.rvTimeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.tvActionDetail;
      TextView tvActionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDetail == null) {
        break missingId;
      }

      id = R.id.tvActionType;
      TextView tvActionType = ViewBindings.findChildViewById(rootView, id);
      if (tvActionType == null) {
        break missingId;
      }

      id = R.id.tvConfigLine1;
      TextView tvConfigLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigLine1 == null) {
        break missingId;
      }

      id = R.id.tvConfigLine2;
      TextView tvConfigLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigLine2 == null) {
        break missingId;
      }

      id = R.id.tvConfigLine3;
      TextView tvConfigLine3 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigLine3 == null) {
        break missingId;
      }

      id = R.id.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvExpiresAt;
      TextView tvExpiresAt = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiresAt == null) {
        break missingId;
      }

      id = R.id.tvLastTriggered;
      TextView tvLastTriggered = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTriggered == null) {
        break missingId;
      }

      id = R.id.tvMaxCount;
      TextView tvMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoLogs;
      TextView tvNoLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLogs == null) {
        break missingId;
      }

      id = R.id.tvStartsAt;
      TextView tvStartsAt = ViewBindings.findChildViewById(rootView, id);
      if (tvStartsAt == null) {
        break missingId;
      }

      id = R.id.tvTriggerCount;
      TextView tvTriggerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTriggerCount == null) {
        break missingId;
      }

      // All 23 views exist at this point; a root that is not a LinearLayout still fails here, with
      // ClassCastException rather than the missing-view error.
      return new FragmentTriggerDetailBinding((LinearLayout) rootView, cardAction,
          cardAssignedUsers, cardConfig, chipGroupUsers, chipStatus, chipType, ivTimelineExpand,
          layoutTimelineHeader, rvLogs, rvTimeline, tvActionDetail, tvActionType, tvConfigLine1,
          tvConfigLine2, tvConfigLine3, tvCreatedAt, tvExpiresAt, tvLastTriggered, tvMaxCount,
          tvName, tvNoLogs, tvStartsAt, tvTriggerCount);
    }
    // Converts the numeric ID to a readable name such as com.dalvedex.app:id/tvNoLogs, so the
    // message identifies the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and out of both inflate overloads, which call bind
    // directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
