/*
 * Wraps the inflated form detail screen and keeps direct references to its fourteen required child
 * views. Either inflate overload builds the tree from R.layout.fragment_form_detail and passes its
 * root to bind. bind finds each child by id in a fixed order and constructs the binding only after
 * all are found. Otherwise it throws, naming the first missing id. getRoot exposes the top
 * LinearLayout, which stays the parent of every bound view.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class FragmentFormDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so a layout whose root is another
   * class cannot be bound here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApprove;

  @NonNull
  public final ImageButton btnExportPdf;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final MaterialCardView cardReview;

  @NonNull
  public final Chip chipStatus;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final LinearLayout layoutFields;

  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final TextView tvFormTitle;

  @NonNull
  public final TextView tvReviewNote;

  @NonNull
  public final TextView tvReviewedBy;

  @NonNull
  public final TextView tvSubmittedAt;

  @NonNull
  public final TextView tvSubmittedBy;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup, unlike the typed
   * fields above, which require a matching class.
   */
  @NonNull
  public final View viewStatusStripe;

  /**
   * Only bind calls this, after confirming that none of the fourteen lookups returned null.
   */
  private FragmentFormDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnApprove, @NonNull ImageButton btnExportPdf,
      @NonNull MaterialButton btnReject, @NonNull MaterialCardView cardReview,
      @NonNull Chip chipStatus, @NonNull LinearLayout layoutActions,
      @NonNull LinearLayout layoutFields, @NonNull RecyclerView rvTimeline,
      @NonNull TextView tvFormTitle, @NonNull TextView tvReviewNote, @NonNull TextView tvReviewedBy,
      @NonNull TextView tvSubmittedAt, @NonNull TextView tvSubmittedBy,
      @NonNull View viewStatusStripe) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnExportPdf = btnExportPdf;
    this.btnReject = btnReject;
    this.cardReview = cardReview;
    this.chipStatus = chipStatus;
    this.layoutActions = layoutActions;
    this.layoutFields = layoutFields;
    this.rvTimeline = rvTimeline;
    this.tvFormTitle = tvFormTitle;
    this.tvReviewNote = tvReviewNote;
    this.tvReviewedBy = tvReviewedBy;
    this.tvSubmittedAt = tvSubmittedAt;
    this.tvSubmittedBy = tvSubmittedBy;
    this.viewStatusStripe = viewStatusStripe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are dropped and the caller must
   * attach the root.
   */
  @NonNull
  public static FragmentFormDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout params, and attaching is done at most
   * once, by the addView below. attachToParent set to true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentFormDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_form_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional attach means the returned fields are the same views now in
    // parent.
    return bind(root);
  }

  /**
   * Accepts a root that is already inflated; it must be a LinearLayout containing every id checked
   * below.
   */
  @NonNull
  public static FragmentFormDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Each lookup assigns id before searching, so when a lookup fails and breaks out, id still
    // holds the absent view's id for the message. Views are checked in field order, and only the
    // first absent one is reported. A view found with the wrong class throws ClassCastException at
    // its assignment instead.
    missingId: {
      id = R.id.btnApprove;
      MaterialButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnExportPdf;
      ImageButton btnExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnExportPdf == null) {
        break missingId;
      }

      id = R.id.btnReject;
      MaterialButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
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

      id = R.id.layoutActions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.layoutFields;
      LinearLayout layoutFields = ViewBindings.findChildViewById(rootView, id);
      if (layoutFields == null) {
        break missingId;
      }

      id = R.id.rvTimeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.tvFormTitle;
      TextView tvFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormTitle == null) {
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

      id = R.id.tvSubmittedAt;
      TextView tvSubmittedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmittedAt == null) {
        break missingId;
      }

      id = R.id.tvSubmittedBy;
      TextView tvSubmittedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmittedBy == null) {
        break missingId;
      }

      id = R.id.viewStatusStripe;
      View viewStatusStripe = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusStripe == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentFormDetailBinding((LinearLayout) rootView, btnApprove, btnExportPdf,
          btnReject, cardReview, chipStatus, layoutActions, layoutFields, rvTimeline, tvFormTitle,
          tvReviewNote, tvReviewedBy, tvSubmittedAt, tvSubmittedBy, viewStatusStripe);
    }
    // Reports the full resource name, for example "com.dalvedex.app:id/btnApprove".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked and names the missing view, so an incomplete layout fails at bind
    // time rather than later on use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
