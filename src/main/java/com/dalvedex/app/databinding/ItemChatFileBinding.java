/*
 * Connects the item_chat_file layout to typed fields. Either inflate overload builds the view tree
 * and hands its root to bind, which looks up eleven child views by id and passes them with the
 * root to the private constructor. A binding therefore exists only when every lookup succeeded,
 * because bind throws on the first one that fails. Callers take the top view from getRoot and
 * reach the children through the public final fields, which never change after construction.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalvedex.app.R;

/**
 * The root is held as a LinearLayout, so the top element of item_chat_file must be a LinearLayout
 * or a subclass, or bind fails on its cast.
 */
public final class ItemChatFileBinding implements ViewBinding {
  /**
   * Private and read only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleContainer;

  /**
   * The view under this id must be a MaterialCardView or a subclass, or the assignment inside bind
   * throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView cardFile;

  @NonNull
  public final ImageView ivDelivery;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final FrameLayout layoutFileIcon;

  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvSeen;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which has already null-checked each argument.
   */
  private ItemChatFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleContainer, @NonNull MaterialCardView cardFile,
      @NonNull ImageView ivDelivery, @NonNull ImageView ivFileIcon,
      @NonNull FrameLayout layoutFileIcon, @NonNull TextView tvDateHeader,
      @NonNull TextView tvFileInfo, @NonNull TextView tvFileName, @NonNull TextView tvSeen,
      @NonNull TextView tvSender, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bubbleContainer = bubbleContainer;
    this.cardFile = cardFile;
    this.ivDelivery = ivDelivery;
    this.ivFileIcon = ivFileIcon;
    this.layoutFileIcon = layoutFileIcon;
    this.tvDateHeader = tvDateHeader;
    this.tvFileInfo = tvFileInfo;
    this.tvFileName = tvFileName;
    this.tvSeen = tvSeen;
    this.tvSender = tvSender;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so parent still supplies layout params while the
    // inflater returns the layout's own root rather than parent, and bind needs that root.
    View root = inflater.inflate(R.layout.item_chat_file, parent, false);
    // Here parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so at a break it names exactly the view that came back null.
    // Lookups run in field order, so a layout lacking both tvSeen and tvTime reports tvSeen.
    missingId: {
      id = R.id.bubbleContainer;
      LinearLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.cardFile;
      MaterialCardView cardFile = ViewBindings.findChildViewById(rootView, id);
      if (cardFile == null) {
        break missingId;
      }

      id = R.id.ivDelivery;
      ImageView ivDelivery = ViewBindings.findChildViewById(rootView, id);
      if (ivDelivery == null) {
        break missingId;
      }

      id = R.id.ivFileIcon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.layoutFileIcon;
      FrameLayout layoutFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutFileIcon == null) {
        break missingId;
      }

      id = R.id.tvDateHeader;
      TextView tvDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHeader == null) {
        break missingId;
      }

      id = R.id.tvFileInfo;
      TextView tvFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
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

      // Reached only after all eleven lookups found a view; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemChatFileBinding((LinearLayout) rootView, bubbleContainer, cardFile, ivDelivery,
          ivFileIcon, layoutFileIcon, tvDateHeader, tvFileInfo, tvFileName, tvSeen, tvSender,
          tvTime);
    }
    // Reached only by a break. getResourceName gives the package:type/entry form, for example
    // ending in ":id/cardFile", and that text is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
