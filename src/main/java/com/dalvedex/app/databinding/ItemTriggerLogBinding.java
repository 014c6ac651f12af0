/*
 * Wraps one trigger-log row: a LinearLayout with date, result and user text views. inflate builds
 * it from R.layout.item_trigger_log and passes it to bind. bind locates the three texts by ID and
 * returns them with the root, or throws naming the first one it could not find.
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

public final class ItemTriggerLogBinding implements ViewBinding {
  /**
   * Root of the row. A root that is not a LinearLayout makes the cast in bind throw a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLogDate;

  @NonNull
  public final TextView tvLogResult;

  @NonNull
  public final TextView tvLogUser;

  private ItemTriggerLogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLogDate,
      @NonNull TextView tvLogResult, @NonNull TextView tvLogUser) {
    this.rootView = rootView;
    this.tvLogDate = tvLogDate;
    this.tvLogResult = tvLogResult;
    this.tvLogUser = tvLogUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTriggerLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTriggerLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_trigger_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is date, result, user. With tvLogResult and tvLogUser both absent, tvLogDate is
   * found, tvLogResult breaks out, and the exception names tvLogResult alone.
   */
  @NonNull
  public static ItemTriggerLogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.tvLogDate;
      TextView tvLogDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLogDate == null) {
        break missingId;
      }

      id = R.id.tvLogResult;
      TextView tvLogResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLogResult == null) {
        break missingId;
      }

      id = R.id.tvLogUser;
      TextView tvLogUser = ViewBindings.findChildViewById(rootView, id);
      if (tvLogUser == null) {
        break missingId;
      }

      // Every lookup succeeded, so all three text fields are set.
      return new ItemTriggerLogBinding((LinearLayout) rootView, tvLogDate, tvLogResult, tvLogUser);
    }
    // id holds the ID of the lookup that returned null; getResourceName turns it into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
