/*
 * Binds the bottom_sheet_attach layout to typed fields; its LinearLayout root holds six
 * LinearLayout options for audio, camera, contact, document, gallery and location attachments.
 * inflate creates the view tree and passes it to bind. bind checks the six ids in the listed
 * alphabetical order and returns the binding only when every one is found. Otherwise it throws
 * with the resource name of the first missing id.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class BottomSheetAttachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each option is typed only as LinearLayout, so callers receive the container and not its inner
   * children.
   */
  @NonNull
  public final LinearLayout attachAudio;

  @NonNull
  public final LinearLayout attachCamera;

  @NonNull
  public final LinearLayout attachContact;

  @NonNull
  public final LinearLayout attachDocument;

  @NonNull
  public final LinearLayout attachGallery;

  @NonNull
  public final LinearLayout attachLocation;

  private BottomSheetAttachBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachAudio, @NonNull LinearLayout attachCamera,
      @NonNull LinearLayout attachContact, @NonNull LinearLayout attachDocument,
      @NonNull LinearLayout attachGallery, @NonNull LinearLayout attachLocation) {
    this.rootView = rootView;
    this.attachAudio = attachAudio;
    this.attachCamera = attachCamera;
    this.attachContact = attachContact;
    this.attachDocument = attachDocument;
    this.attachGallery = attachGallery;
    this.attachLocation = attachLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters because attachToRoot is false; the addView below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAttachBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // findChildViewById infers its return type from the variable it is assigned to. A view that
    // has the right id but a different class therefore fails with ClassCastException at the
    // assignment, not with the missing-view error.
    missingId: {
      id = R.id.attachAudio;
      LinearLayout attachAudio = ViewBindings.findChildViewById(rootView, id);
      if (attachAudio == null) {
        break missingId;
      }

      id = R.id.attachCamera;
      LinearLayout attachCamera = ViewBindings.findChildViewById(rootView, id);
      if (attachCamera == null) {
        break missingId;
      }

      id = R.id.attachContact;
      LinearLayout attachContact = ViewBindings.findChildViewById(rootView, id);
      if (attachContact == null) {
        break missingId;
      }

      id = R.id.attachDocument;
      LinearLayout attachDocument = ViewBindings.findChildViewById(rootView, id);
      if (attachDocument == null) {
        break missingId;
      }

      id = R.id.attachGallery;
      LinearLayout attachGallery = ViewBindings.findChildViewById(rootView, id);
      if (attachGallery == null) {
        break missingId;
      }

      id = R.id.attachLocation;
      LinearLayout attachLocation = ViewBindings.findChildViewById(rootView, id);
      if (attachLocation == null) {
        break missingId;
      }

      return new BottomSheetAttachBinding((LinearLayout) rootView, attachAudio, attachCamera,
          attachContact, attachDocument, attachGallery, attachLocation);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // attachGallery, for example, is reported by that resource name and not by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
