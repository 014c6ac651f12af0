/*
 * Wraps the item_chat_text layout in typed references to its root LinearLayout and nine child
 * views. inflate builds the view tree and passes its root to bind. bind looks up each child by id
 * and calls the private constructor only after every lookup succeeds. If a child is missing,
 * binding stops with a NullPointerException that names the first absent id, so every public field
 * of a constructed instance holds a found view.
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

/**
 * Only bind creates instances, because the constructor is private, and no field is reassigned
 * after construction.
 */
public final class ItemChatTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleContainer;

  @NonNull
  public final ImageView ivDelivery;

  @NonNull
  public final LinearLayout layoutUploading;

  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSeen;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUploadState;

  private ItemChatTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleContainer, @NonNull ImageView ivDelivery,
      @NonNull LinearLayout layoutUploading, @NonNull TextView tvDateHeader,
      @NonNull TextView tvMessage, @NonNull TextView tvSeen, @NonNull TextView tvSender,
      @NonNull TextView tvTime, @NonNull TextView tvUploadState) {
    this.rootView = rootView;
    this.bubbleContainer = bubbleContainer;
    this.ivDelivery = ivDelivery;
    this.layoutUploading = layoutUploading;
    this.tvDateHeader = tvDateHeader;
    this.tvMessage = tvMessage;
    this.tvSeen = tvSeen;
    this.tvSender = tvSender;
    this.tvTime = tvTime;
    this.tvUploadState = tvUploadState;
  }

  /**
   * Returns LinearLayout rather than ViewBinding's plain View, which matches the cast done in
   * bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of the
    // parent, and bind needs that root. A non-null parent still supplies layout params. When
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so that a break carries the id that failed. For example,
    // if tvMessage is absent, id still equals R.id.tvMessage at the break, and tvSeen, tvSender,
    // tvTime and tvUploadState are never looked up.
    missingId: {
      id = R.id.bubbleContainer;
      LinearLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.ivDelivery;
      ImageView ivDelivery = ViewBindings.findChildViewById(rootView, id);
      if (ivDelivery == null) {
        break missingId;
      }

      id = R.id.layoutUploading;
      LinearLayout layoutUploading = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploading == null) {
        break missingId;
      }

      id = R.id.tvDateHeader;
      TextView tvDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHeader == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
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

      id = R.id.tvUploadState;
      TextView tvUploadState = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadState == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a LinearLayout.
      return new ItemChatTextBinding((LinearLayout) rootView, bubbleContainer, ivDelivery,
          layoutUploading, tvDateHeader, tvMessage, tvSeen, tvSender, tvTime, tvUploadState);
    }
    // getResourceName converts the numeric id into its package:type/entry name so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
