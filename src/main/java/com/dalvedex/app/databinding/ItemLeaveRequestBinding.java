/*
 * Wraps the item_leave_request layout in a ViewBinding that holds its card root and ten child
 * views, including two MaterialButtons, a LinearLayout and a plain View. Both inflate overloads
 * feed the created tree to bind, which finds each child by id in alphabetical order and gives up
 * at the first one missing. Success yields a binding whose fields are all non-null; failure throws
 * with the missing id's resource name.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvedex.app.R;

public final class ItemLeaveRequestBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnApprove;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUserName;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries this id in the layout.
   */
  @NonNull
  public final View viewStatusStripe;

  private ItemLeaveRequestBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnApprove, @NonNull MaterialButton btnReject,
      @NonNull LinearLayout layoutActions, @NonNull TextView tvDateRange,
      @NonNull TextView tvDuration, @NonNull TextView tvReason, @NonNull TextView tvStatusBadge,
      @NonNull TextView tvType, @NonNull TextView tvUserName, @NonNull View viewStatusStripe) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.layoutActions = layoutActions;
    this.tvDateRange = tvDateRange;
    this.tvDuration = tvDuration;
    this.tvReason = tvReason;
    this.tvStatusBadge = tvStatusBadge;
    this.tvType = tvType;
    this.tvUserName = tvUserName;
    this.viewStatusStripe = viewStatusStripe;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaveRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML layout_ attributes, so any
    // container it later joins must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaveRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the call return the card root for bind instead of parent;
    // here parent only informs the layout params.
    View root = inflater.inflate(R.layout.item_leave_request, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, and the card is appended after parent's
      // existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaveRequestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks here with id set to the missing view and bypasses the return, so
    // reaching the lines after this block always means failure.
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

      id = R.id.layoutActions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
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

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Checked last, so a layout missing only viewStatusStripe still runs all nine earlier
      // lookups before failing on this id.
      id = R.id.viewStatusStripe;
      View viewStatusStripe = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusStripe == null) {
        break missingId;
      }

      // Every argument has been null-checked above, so the MaterialCardView cast is the one step
      // left that can fail, with ClassCastException.
      return new ItemLeaveRequestBinding((MaterialCardView) rootView, btnApprove, btnReject,
          layoutActions, tvDateRange, tvDuration, tvReason, tvStatusBadge, tvType, tvUserName,
          viewStatusStripe);
    }
    // If btnApprove exists but btnReject does not, id is R.id.btnReject and the message reads
    // "Missing required view with ID: " followed by package:id/btnReject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
