/*
 * Wraps the inflated chat screen and keeps direct references to its thirteen required child views,
 * so callers do not repeat id lookups. Both inflate overloads build the tree from
 * R.layout.fragment_chat and pass its root to bind. bind finds every child by id and only then
 * calls the private constructor, so no instance exists with a missing view. bind can also wrap a
 * root that was inflated elsewhere, and getRoot returns the LinearLayout that holds all the bound
 * children.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvedex.app.R;
import com.dalvedex.app.presentation.ui.chat.ProfitLossCardView;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is typed LinearLayout because bind casts the root
   * to that class before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAttach;

  @NonNull
  public final ImageButton btnSendOrMic;

  @NonNull
  public final CardView cardProfitLoss;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final LinearLayout layoutRecording;

  @NonNull
  public final TextInputLayout layoutSearch;

  /**
   * Typed as the app's own ProfitLossCardView, so the layout must declare that class under this id
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final ProfitLossCardView profitLossView;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvBlockedBanner;

  @NonNull
  public final TextView tvRecording;

  @NonNull
  public final TextView tvRecordingDot;

  @NonNull
  public final TextView tvRecordingTime;

  /**
   * Private, so the only route to an instance is bind, which has already rejected any null lookup
   * result.
   */
  private FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAttach,
      @NonNull ImageButton btnSendOrMic, @NonNull CardView cardProfitLoss,
      @NonNull EditText etMessage, @NonNull TextInputEditText etSearch,
      @NonNull LinearLayout layoutRecording, @NonNull TextInputLayout layoutSearch,
      @NonNull ProfitLossCardView profitLossView, @NonNull RecyclerView rvMessages,
      @NonNull TextView tvBlockedBanner, @NonNull TextView tvRecording,
      @NonNull TextView tvRecordingDot, @NonNull TextView tvRecordingTime) {
    this.rootView = rootView;
    this.btnAttach = btnAttach;
    this.btnSendOrMic = btnSendOrMic;
    this.cardProfitLoss = cardProfitLoss;
    this.etMessage = etMessage;
    this.etSearch = etSearch;
    this.layoutRecording = layoutRecording;
    this.layoutSearch = layoutSearch;
    this.profitLossView = profitLossView;
    this.rvMessages = rvMessages;
    this.tvBlockedBanner = tvBlockedBanner;
    this.tvRecording = tvRecording;
    this.tvRecordingDot = tvRecordingDot;
    this.tvRecordingTime = tvRecordingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes from the XML, and the
   * caller is responsible for attaching the returned root.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build the root's layout params, while
   * false stops the inflater from attaching. That leaves the single attach to the addView below,
   * so the root is never added twice. When attachToParent is true, parent must be non-null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built after any attach, so its fields are the same view objects that now sit
    // in parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return throws ClassCastException, and it
   * must contain every id checked below.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run in field order and stop at the first absent view, so only one id is reported
    // even if several are missing. A view that exists under an id but has an incompatible class
    // fails at the assignment with ClassCastException instead of reaching this error path.
    missingId: {
      id = R.id.btnAttach;
      ImageButton btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btnSendOrMic;
      ImageButton btnSendOrMic = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOrMic == null) {
        break missingId;
      }

      id = R.id.cardProfitLoss;
      CardView cardProfitLoss = ViewBindings.findChildViewById(rootView, id);
      if (cardProfitLoss == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutRecording;
      LinearLayout layoutRecording = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecording == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      TextInputLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.profitLossView;
      ProfitLossCardView profitLossView = ViewBindings.findChildViewById(rootView, id);
      if (profitLossView == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tvBlockedBanner;
      TextView tvBlockedBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedBanner == null) {
        break missingId;
      }

      id = R.id.tvRecording;
      TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording == null) {
        break missingId;
      }

      id = R.id.tvRecordingDot;
      TextView tvRecordingDot = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingDot == null) {
        break missingId;
      }

      id = R.id.tvRecordingTime;
      TextView tvRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingTime == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new FragmentChatBinding((LinearLayout) rootView, btnAttach, btnSendOrMic,
          cardProfitLoss, etMessage, etSearch, layoutRecording, layoutSearch, profitLossView,
          rvMessages, tvBlockedBanner, tvRecording, tvRecordingDot, tvRecordingTime);
    }
    // getResourceName yields the full "package:type/entry" form, for example
    // "com.dalvedex.app:id/btnAttach" when btnAttach is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked failure that names the absent id, which signals a layout without an
    // expected view rather than a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
