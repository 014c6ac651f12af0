/*
 * Wraps the item_manage_user layout in a ViewBinding that exposes its LinearLayout root with a
 * SwitchMaterial and four TextViews. The inflate overloads create the tree and pass it to bind,
 * which finds switchActive, tvAvatar, tvRoleBadge, tvUserName and tvUserPhone by id in that order
 * and stops at the first absent view.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalvedex.app.R;

public final class ItemManageUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial switchActive;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvRoleBadge;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  private ItemManageUserBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial switchActive, @NonNull TextView tvAvatar,
      @NonNull TextView tvRoleBadge, @NonNull TextView tvUserName, @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.switchActive = switchActive;
    this.tvAvatar = tvAvatar;
    this.tvRoleBadge = tvRoleBadge;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root rather than parent. When attachment is
    // requested, it follows below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_manage_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break exits with id still naming the failed lookup and skips the return, so only failures
    // reach the error lines after this block.
    missingId: {
      id = R.id.switchActive;
      SwitchMaterial switchActive = ViewBindings.findChildViewById(rootView, id);
      if (switchActive == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvRoleBadge;
      TextView tvRoleBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleBadge == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserPhone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      // All five children are non-null by this point, and casting rootView to LinearLayout is the
      // remaining step that can throw.
      return new ItemManageUserBinding((LinearLayout) rootView, switchActive, tvAvatar, tvRoleBadge,
          tvUserName, tvUserPhone);
    }
    // With switchActive and tvAvatar present but tvRoleBadge absent, id is R.id.tvRoleBadge and
    // getResourceName gives a name of the form package:id/tvRoleBadge. An id not found in the
    // resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
