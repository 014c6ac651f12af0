/*
 * Gives typed access to the item_chat_voice layout: a LinearLayout root, a play/pause ImageButton,
 * the app's WaveformView, two nested LinearLayouts and several TextViews. Both inflate overloads
 * funnel into bind. bind resolves all ten children before it constructs anything, so a half-filled
 * binding cannot exist. It uses the same R.id.bubbleContainer, ivDelivery, tvDateHeader, tvSeen,
 * tvSender and tvTime constants as the text chat binding.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;
import com.dalvedex.app.presentation.ui.chat.WaveformView;

/**
 * The constructor is private, so instances come only from bind and every field is already non-null
 * when callers see it.
 */
public final class ItemChatVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final LinearLayout bubbleContainer;

  @NonNull
  public final ImageView ivDelivery;

  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSeen;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout voiceBubble;

  /**
   * Typed as the app's own view class, so callers can use its methods without casting.
   */
  @NonNull
  public final WaveformView waveformView;

  private ItemChatVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnPlayPause, @NonNull LinearLayout bubbleContainer,
      @NonNull ImageView ivDelivery, @NonNull TextView tvDateHeader, @NonNull TextView tvDuration,
      @NonNull TextView tvSeen, @NonNull TextView tvSender, @NonNull TextView tvTime,
      @NonNull LinearLayout voiceBubble, @NonNull WaveformView waveformView) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.bubbleContainer = bubbleContainer;
    this.ivDelivery = ivDelivery;
    this.tvDateHeader = tvDateHeader;
    this.tvDuration = tvDuration;
    this.tvSeen = tvSeen;
    this.tvSender = tvSender;
    this.tvTime = tvTime;
    this.voiceBubble = voiceBubble;
    this.waveformView = waveformView;
  }

  /**
   * Narrowed return type so callers get the LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout, not the parent. Attaching is then
    // done by hand and only on request. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_chat_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in alphabetical order by id name, and only the first gap is reported. If
    // both voiceBubble and waveformView are missing, the message names voiceBubble because it is
    // checked first.
    missingId: {
      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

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

      id = R.id.tvDateHeader;
      TextView tvDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHeader == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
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

      id = R.id.voiceBubble;
      LinearLayout voiceBubble = ViewBindings.findChildViewById(rootView, id);
      if (voiceBubble == null) {
        break missingId;
      }

      id = R.id.waveformView;
      // If a view with this id exists but is not a WaveformView, the assignment throws
      // ClassCastException here instead of breaking out.
      WaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException unless the layout's top-level view is a
      // LinearLayout.
      return new ItemChatVoiceBinding((LinearLayout) rootView, btnPlayPause, bubbleContainer,
          ivDelivery, tvDateHeader, tvDuration, tvSeen, tvSender, tvTime, voiceBubble,
          waveformView);
    }
    // Reached only by a break, and id then holds the failed lookup's id, which is rendered as its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
