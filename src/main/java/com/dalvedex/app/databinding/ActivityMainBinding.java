/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed fields: the navigation
 * host fragment, the navView side panel, its RecyclerView, a nested sidebar header binding and the
 * toolbar. bind checks these children in that order and stops at the first one that is missing.
 * The header view is wrapped by NavHeaderSidebarBinding.bind, so its own child views can be
 * reached through sidebarHeader.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as the root view: the layout root also serves as the drawer, so both getRoot and
   * this field return it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final LinearLayout navView;

  @NonNull
  public final RecyclerView rvSidebar;

  /**
   * A nested binding rather than a plain View, giving access to the children of the header layout.
   */
  @NonNull
  public final NavHeaderSidebarBinding sidebarHeader;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FragmentContainerView navHostFragment, @NonNull LinearLayout navView,
      @NonNull RecyclerView rvSidebar, @NonNull NavHeaderSidebarBinding sidebarHeader,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.rvSidebar = rvSidebar;
    this.sidebarHeader = sidebarHeader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand keeps the returned root as the inflated
    // DrawerLayout; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException and never reaches the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.navView;
      LinearLayout navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rvSidebar;
      RecyclerView rvSidebar = ViewBindings.findChildViewById(rootView, id);
      if (rvSidebar == null) {
        break missingId;
      }

      id = R.id.sidebarHeader;
      View sidebarHeader = ViewBindings.findChildViewById(rootView, id);
      if (sidebarHeader == null) {
        break missingId;
      }
      // Runs before the toolbar lookup; anything this call throws passes straight out of bind
      // without this method's missing-view message.
      NavHeaderSidebarBinding binding_sidebarHeader = NavHeaderSidebarBinding.bind(sidebarHeader);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, navHostFragment,
          navView, rvSidebar, binding_sidebarHeader, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
