/*
 * Connects the item_chat_progress layout to fifteen typed child views held beneath a LinearLayout
 * root. inflate produces the tree and hands its top view to bind, which resolves the children one
 * by one in field order and then calls the private constructor with all of them. The first id that
 * cannot be found stops bind with an exception, so a binding is either complete or never built.
 * The public final fields expose the children, and getRoot exposes the container.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.dalvedex.app.R;

/**
 * The root of item_chat_progress has to be a LinearLayout or a subclass, matching the cast in
 * bind.
 */
public final class ItemChatProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three buttons are typed MaterialButton, so the layout must use that class or a subclass
   * for btnApprove, btnReject and btnUndoApproval.
   */
  @NonNull
  public final MaterialButton btnApprove;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final MaterialButton btnUndoApproval;

  /**
   * Typed ShapeableImageView, which is stricter than ImageView; a plain ImageView under this id
   * would fail the cast inside bind.
   */
  @NonNull
  public final ShapeableImageView ivProgressPhoto;

  /**
   * Both this field and layoutCountdown are LinearLayouts and are required by bind like every
   * other child.
   */
  @NonNull
  public final LinearLayout layoutApproval;

  @NonNull
  public final LinearLayout layoutCountdown;

  @NonNull
  public final TextView tvApprovalBadge;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCountdownLabel;

  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvSeen;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, taking sixteen views in the order bind collects them; a new field needs its own
   * lookup in bind and a new argument here.
   */
  private ItemChatProgressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnApprove, @NonNull MaterialButton btnReject,
      @NonNull MaterialButton btnUndoApproval, @NonNull ShapeableImageView ivProgressPhoto,
      @NonNull LinearLayout layoutApproval, @NonNull LinearLayout layoutCountdown,
      @NonNull TextView tvApprovalBadge, @NonNull TextView tvComment,
      @NonNull TextView tvCountdownLabel, @NonNull TextView tvDateHeader, @NonNull TextView tvSeen,
      @NonNull TextView tvSender, @NonNull TextView tvTime, @NonNull TextView tvTotal,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.btnUndoApproval = btnUndoApproval;
    this.ivProgressPhoto = ivProgressPhoto;
    this.layoutApproval = layoutApproval;
    this.layoutCountdown = layoutCountdown;
    this.tvApprovalBadge = tvApprovalBadge;
    this.tvComment = tvComment;
    this.tvCountdownLabel = tvCountdownLabel;
    this.tvDateHeader = tvDateHeader;
    this.tvSeen = tvSeen;
    this.tvSender = tvSender;
    this.tvTime = tvTime;
    this.tvTotal = tvTotal;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the return value is the inflated root and not parent, and
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.item_chat_progress, parent, false);
    // This branch calls addView on parent, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each check uses the id assigned just before it, so at a break id identifies the missing
    // child. With both tvComment and tvValue absent, tvComment is checked first and is the one
    // reported.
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

      id = R.id.btnUndoApproval;
      MaterialButton btnUndoApproval = ViewBindings.findChildViewById(rootView, id);
      if (btnUndoApproval == null) {
        break missingId;
      }

      id = R.id.ivProgressPhoto;
      // findChildViewById returns null for an absent id, handled below; a present view of the
      // wrong class fails the cast on this assignment instead.
      ShapeableImageView ivProgressPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressPhoto == null) {
        break missingId;
      }

      id = R.id.layoutApproval;
      LinearLayout layoutApproval = ViewBindings.findChildViewById(rootView, id);
      if (layoutApproval == null) {
        break missingId;
      }

      id = R.id.layoutCountdown;
      LinearLayout layoutCountdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountdown == null) {
        break missingId;
      }

      id = R.id.tvApprovalBadge;
      TextView tvApprovalBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalBadge == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCountdownLabel;
      TextView tvCountdownLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownLabel == null) {
        break missingId;
      }

      id = R.id.tvDateHeader;
      TextView tvDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHeader == null) {
        break missingId;
      }

      id = R.id.tvSeen;
      TextView tvSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvSeen == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // All fifteen children were found when control reaches here; the remaining risk is a root
      // that is not a LinearLayout, which throws ClassCastException.
      return new ItemChatProgressBinding((LinearLayout) rootView, btnApprove, btnReject,
          btnUndoApproval, ivProgressPhoto, layoutApproval, layoutCountdown, tvApprovalBadge,
          tvComment, tvCountdownLabel, tvDateHeader, tvSeen, tvSender, tvTime, tvTotal, tvValue);
    }
    // Only a break reaches this. For a missing btnUndoApproval, the text after the prefix ends
    // with ":id/btnUndoApproval".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
