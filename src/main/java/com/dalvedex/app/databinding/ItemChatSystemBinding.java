/*
 * Connects the item_chat_system layout to three text views under a LinearLayout root. inflate
 * creates the tree and passes its root to bind, which finds tvDateHeader, tvSystemMessage and
 * tvTime in that order and then builds the binding. A missing child makes bind throw with the name
 * of the first absent id, so the fields are never null.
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

import com.dalvedex.app.R;

/**
 * Expects item_chat_system to have a LinearLayout or subclass at its top, as bind casts the root
 * to that type.
 */
public final class ItemChatSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvSystemMessage;

  @NonNull
  public final TextView tvTime;

  /**
   * Reached only from bind, once all three text views are known to be non-null.
   */
  private ItemChatSystemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDateHeader,
      @NonNull TextView tvSystemMessage, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvDateHeader = tvDateHeader;
    this.tvSystemMessage = tvSystemMessage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of parent; attaching happens on the next
    // lines when requested.
    View root = inflater.inflate(R.layout.item_chat_system, parent, false);
    // With attachToParent true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSystemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If tvSystemMessage is missing, tvDateHeader was already found, id holds R.id.tvSystemMessage
    // at the break, and that id is the one named.
    missingId: {
      id = R.id.tvDateHeader;
      TextView tvDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHeader == null) {
        break missingId;
      }

      id = R.id.tvSystemMessage;
      TextView tvSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemChatSystemBinding((LinearLayout) rootView, tvDateHeader, tvSystemMessage,
          tvTime);
    }
    // Only a break reaches here; getResourceName expands the id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
