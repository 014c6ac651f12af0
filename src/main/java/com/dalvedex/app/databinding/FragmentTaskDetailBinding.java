/*
 * Provides typed, non-null references to twenty-three views of the task detail layout. inflate()
 * creates the hierarchy from R.layout.fragment_task_detail and forwards its root to bind(). bind()
 * looks up each required ID beneath that root in a fixed order, and only then does the private
 * constructor store the views. A binding is therefore either complete or never built, because the
 * first absent ID stops the lookups and is reported in a NullPointerException. The root itself
 * must be a LinearLayout, since bind() casts it to one.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.dalvedex.app.R;

/**
 * Instances are created only inside bind(), after every required view has been found, so none of
 * the public fields is null for the life of the object.
 */
public final class FragmentTaskDetailBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot(). It is the same object that was passed to
   * bind().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnComplete;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final MaterialCardView cardCustomer;

  @NonNull
  public final MaterialCardView cardLinks;

  @NonNull
  public final MaterialCardView cardNotes;

  @NonNull
  public final Chip chipPriority;

  @NonNull
  public final Chip chipStatus;

  @NonNull
  public final LinearLayout layoutActions;

  /**
   * Bound as a plain RecyclerView. This class sets no adapter or layout manager, so the caller has
   * to supply both before the list can show items.
   */
  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final TextView tvAssignee;

  @NonNull
  public final TextView tvAssigner;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDueAt;

  @NonNull
  public final TextView tvLinkedJob;

  @NonNull
  public final TextView tvLinkedTrigger;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvTaskCompletedAt;

  @NonNull
  public final TextView tvTaskCreatedAt;

  @NonNull
  public final TextView tvTaskUpdatedAt;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores its arguments without checking them. The non-null guarantee rests on bind() being the
   * sole caller, which the private modifier ensures.
   */
  private FragmentTaskDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnComplete,
      @NonNull MaterialButton btnStart, @NonNull MaterialCardView cardCustomer,
      @NonNull MaterialCardView cardLinks, @NonNull MaterialCardView cardNotes,
      @NonNull Chip chipPriority, @NonNull Chip chipStatus, @NonNull LinearLayout layoutActions,
      @NonNull RecyclerView rvTimeline, @NonNull TextView tvAssignee, @NonNull TextView tvAssigner,
      @NonNull TextView tvCustomerAddress, @NonNull TextView tvCustomerName,
      @NonNull TextView tvDescription, @NonNull TextView tvDueAt, @NonNull TextView tvLinkedJob,
      @NonNull TextView tvLinkedTrigger, @NonNull TextView tvNotes,
      @NonNull TextView tvTaskCompletedAt, @NonNull TextView tvTaskCreatedAt,
      @NonNull TextView tvTaskUpdatedAt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.btnStart = btnStart;
    this.cardCustomer = cardCustomer;
    this.cardLinks = cardLinks;
    this.cardNotes = cardNotes;
    this.chipPriority = chipPriority;
    this.chipStatus = chipStatus;
    this.layoutActions = layoutActions;
    this.rvTimeline = rvTimeline;
    this.tvAssignee = tvAssignee;
    this.tvAssigner = tvAssigner;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerName = tvCustomerName;
    this.tvDescription = tvDescription;
    this.tvDueAt = tvDueAt;
    this.tvLinkedJob = tvLinkedJob;
    this.tvLinkedTrigger = tvLinkedTrigger;
    this.tvNotes = tvNotes;
    this.tvTaskCompletedAt = tvTaskCompletedAt;
    this.tvTaskCreatedAt = tvTaskCreatedAt;
    this.tvTaskUpdatedAt = tvTaskUpdatedAt;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows ViewBinding.getRoot() to LinearLayout, so callers can use layout-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout parameters generated
   * by a container.
   */
  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root instead of the parent,
    // which is what bind() needs. When parent is non-null, it still generates the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_task_detail, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it. The view
    // is attached before binding, so it stays in the parent even if bind() then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means, and each lookup searches below rootView. The generic
   * result is cast to the local's type, so a view with the right ID but an incompatible class
   * throws ClassCastException at its assignment.
   */
  @NonNull
  public static FragmentTaskDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from any check jumps past the return to the code after this block, with id still
    // holding the ID that was not found.
    missingId: {
      // Lookups run in the listed order, so when several views are absent only the first is
      // reported. Missing btnStart and tvTitle together yields a message for btnStart, since the
      // block exits before tvTitle is searched.
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      MaterialButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cardCustomer;
      MaterialCardView cardCustomer = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomer == null) {
        break missingId;
      }

      id = R.id.cardLinks;
      MaterialCardView cardLinks = ViewBindings.findChildViewById(rootView, id);
      if (cardLinks == null) {
        break missingId;
      }

      id = R.id.cardNotes;
      MaterialCardView cardNotes = ViewBindings.findChildViewById(rootView, id);
      if (cardNotes == null) {
        break missingId;
      }

      id = R.id.chipPriority;
      Chip chipPriority = ViewBindings.findChildViewById(rootView, id);
      if (chipPriority == null) {
        break missingId;
      }

      id = R.id.chipStatus;
      Chip chipStatus = ViewBindings.findChildViewById(rootView, id);
      if (chipStatus == null) {
        break missingId;
      }

      id = R.id.layoutActions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      // The timeline list is required like the other views, so a layout variant without rvTimeline
      // makes bind() throw rather than leave the field null.
      id = R.id.rvTimeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.tvAssignee;
      TextView tvAssignee = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignee == null) {
        break missingId;
      }

      id = R.id.tvAssigner;
      TextView tvAssigner = ViewBindings.findChildViewById(rootView, id);
      if (tvAssigner == null) {
        break missingId;
      }

      id = R.id.tvCustomerAddress;
      TextView tvCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAddress == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDueAt;
      TextView tvDueAt = ViewBindings.findChildViewById(rootView, id);
      if (tvDueAt == null) {
        break missingId;
      }

      id = R.id.tvLinkedJob;
      TextView tvLinkedJob = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkedJob == null) {
        break missingId;
      }

      id = R.id.tvLinkedTrigger;
      TextView tvLinkedTrigger = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkedTrigger == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvTaskCompletedAt;
      TextView tvTaskCompletedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCompletedAt == null) {
        break missingId;
      }

      id = R.id.tvTaskCreatedAt;
      TextView tvTaskCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvTaskUpdatedAt;
      TextView tvTaskUpdatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskUpdatedAt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only after all twenty-three lookups succeed. A root of
      // another class therefore throws ClassCastException here, not the missing-view exception.
      return new FragmentTaskDetailBinding((LinearLayout) rootView, btnCancel, btnComplete, btnStart,
          cardCustomer, cardLinks, cardNotes, chipPriority, chipStatus, layoutActions, rvTimeline,
          tvAssignee, tvAssigner, tvCustomerAddress, tvCustomerName, tvDescription, tvDueAt,
          tvLinkedJob, tvLinkedTrigger, tvNotes, tvTaskCompletedAt, tvTaskCreatedAt,
          tvTaskUpdatedAt, tvTitle);
    }
    // Converts the leftover numeric ID into its full resource name in package:type/entry form,
    // such as the tvNotes entry, to give a readable message. The Resources object comes from the
    // root view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
