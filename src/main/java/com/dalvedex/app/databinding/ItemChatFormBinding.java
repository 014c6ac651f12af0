/*
 * Connects the item_chat_form layout, whose root is a FrameLayout, to nine typed child fields.
 * inflate creates the tree and forwards its root to bind, and bind resolves each child by id
 * before calling the private constructor. If any child is missing, bind throws instead of
 * returning, so every field of a built binding holds a view. getRoot exposes the FrameLayout for
 * use as an item view.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvedex.app.R;

/**
 * Holds the root as a FrameLayout, so item_chat_form must start with a FrameLayout or a subclass.
 */
public final class ItemChatFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both button fields are typed MaterialButton, and the views under these ids must match that
   * class or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final MaterialButton btnApprove;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final MaterialCardView cardForm;

  @NonNull
  public final LinearLayout layoutApproveReject;

  @NonNull
  public final TextView tvFieldCount;

  @NonNull
  public final TextView tvFormTitle;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, after confirming that none of the nine children is null.
   */
  private ItemChatFormBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnApprove,
      @NonNull MaterialButton btnReject, @NonNull MaterialCardView cardForm,
      @NonNull LinearLayout layoutApproveReject, @NonNull TextView tvFieldCount,
      @NonNull TextView tvFormTitle, @NonNull TextView tvSenderName, @NonNull TextView tvStatus,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.cardForm = cardForm;
    this.layoutApproveReject = layoutApproveReject;
    this.tvFieldCount = tvFieldCount;
    this.tvFormTitle = tvFormTitle;
    this.tvSenderName = tvSenderName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the form's own FrameLayout
    // root rather than parent, which is what bind and the cast need.
    View root = inflater.inflate(R.layout.item_chat_form, parent, false);
    // When this is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported. If tvFieldCount and tvTime are both absent,
    // the break at tvFieldCount fires first and id stays R.id.tvFieldCount.
    missingId: {
      id = R.id.btnApprove;
      // findChildViewById searches below rootView and returns null when no child has this id,
      // which is what the check after each lookup tests.
      MaterialButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      MaterialButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.cardForm;
      MaterialCardView cardForm = ViewBindings.findChildViewById(rootView, id);
      if (cardForm == null) {
        break missingId;
      }

      id = R.id.layoutApproveReject;
      LinearLayout layoutApproveReject = ViewBindings.findChildViewById(rootView, id);
      if (layoutApproveReject == null) {
        break missingId;
      }

      id = R.id.tvFieldCount;
      TextView tvFieldCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldCount == null) {
        break missingId;
      }

      id = R.id.tvFormTitle;
      TextView tvFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormTitle == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a view other than a FrameLayout was passed to bind,
      // even though every child was found.
      return new ItemChatFormBinding((FrameLayout) rootView, btnApprove, btnReject, cardForm,
          layoutApproveReject, tvFieldCount, tvFormTitle, tvSenderName, tvStatus, tvTime);
    }
    // Only a break reaches this line. For a missing btnReject, the message is the fixed prefix
    // followed by a name ending in ":id/btnReject".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
