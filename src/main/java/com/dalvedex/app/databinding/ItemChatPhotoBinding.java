/*
 * Connects the item_chat_photo layout to thirteen typed child views under a LinearLayout root.
 * Both inflate overloads create the tree and pass its top view to bind, which fetches each child
 * by id in a fixed order and builds the binding through the private constructor. A failed lookup
 * ends bind with an exception naming that id, so a returned binding never holds a null field. The
 * fields are public, final and set once, and getRoot returns the same root instance each time it
 * is called.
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
 * The item_chat_photo root must be a LinearLayout or a subclass, since bind casts to that type.
 */
public final class ItemChatPhotoBinding implements ViewBinding {
  /**
   * Kept private and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both this field and photoBubble are LinearLayouts, so the layout must declare those ids on
   * LinearLayout-typed views.
   */
  @NonNull
  public final LinearLayout bubbleContainer;

  @NonNull
  public final ImageView ivDelivery;

  /**
   * Both this field and layoutIntegrityWarning must be present in the layout even when not shown,
   * because bind requires every id.
   */
  @NonNull
  public final ImageView ivIntegrityBadge;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout layoutIntegrityWarning;

  @NonNull
  public final LinearLayout photoBubble;

  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvIntegrityWarning;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final TextView tvSeen;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUploadState;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only non-null views.
   */
  private ItemChatPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleContainer, @NonNull ImageView ivDelivery,
      @NonNull ImageView ivIntegrityBadge, @NonNull ImageView ivPhoto,
      @NonNull LinearLayout layoutIntegrityWarning, @NonNull LinearLayout photoBubble,
      @NonNull TextView tvDateHeader, @NonNull TextView tvIntegrityWarning,
      @NonNull TextView tvPhotoCount, @NonNull TextView tvSeen, @NonNull TextView tvSender,
      @NonNull TextView tvTime, @NonNull TextView tvUploadState) {
    this.rootView = rootView;
    this.bubbleContainer = bubbleContainer;
    this.ivDelivery = ivDelivery;
    this.ivIntegrityBadge = ivIntegrityBadge;
    this.ivPhoto = ivPhoto;
    this.layoutIntegrityWarning = layoutIntegrityWarning;
    this.photoBubble = photoBubble;
    this.tvDateHeader = tvDateHeader;
    this.tvIntegrityWarning = tvIntegrityWarning;
    this.tvPhotoCount = tvPhotoCount;
    this.tvSeen = tvSeen;
    this.tvSender = tvSender;
    this.tvTime = tvTime;
    this.tvUploadState = tvUploadState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the returned root
    // has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false so it returns this layout's root and not parent.
    // Attaching, if requested, is done on the next lines instead.
    View root = inflater.inflate(R.layout.item_chat_photo, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Thirteen lookups run from bubbleContainer to tvUploadState. Because id is overwritten just
    // before each one, a break leaves id equal to the first absent view; for example, if ivPhoto
    // is missing, ivDelivery and ivIntegrityBadge were found and id is R.id.ivPhoto.
    missingId: {
      id = R.id.bubbleContainer;
      LinearLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.ivDelivery;
      // The generic result is cast to ImageView on assignment, so a view of another class under
      // this id throws here, not at the null check.
      ImageView ivDelivery = ViewBindings.findChildViewById(rootView, id);
      if (ivDelivery == null) {
        break missingId;
      }

      id = R.id.ivIntegrityBadge;
      ImageView ivIntegrityBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegrityBadge == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layoutIntegrityWarning;
      LinearLayout layoutIntegrityWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntegrityWarning == null) {
        break missingId;
      }

      id = R.id.photoBubble;
      LinearLayout photoBubble = ViewBindings.findChildViewById(rootView, id);
      if (photoBubble == null) {
        break missingId;
      }

      id = R.id.tvDateHeader;
      TextView tvDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHeader == null) {
        break missingId;
      }

      id = R.id.tvIntegrityWarning;
      TextView tvIntegrityWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegrityWarning == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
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

      // The root cast runs last, so a missing child is reported before a wrong root type.
      return new ItemChatPhotoBinding((LinearLayout) rootView, bubbleContainer, ivDelivery,
          ivIntegrityBadge, ivPhoto, layoutIntegrityWarning, photoBubble, tvDateHeader,
          tvIntegrityWarning, tvPhotoCount, tvSeen, tvSender, tvTime, tvUploadState);
    }
    // Only a break reaches here. getResourceName turns the numeric id into a package:type/entry
    // string that completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
