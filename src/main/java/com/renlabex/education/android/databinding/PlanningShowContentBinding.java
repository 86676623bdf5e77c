/*
 * Gives typed access to the planning_show_content layout: a FrameLayout root holding an
 * open-in-web TextView, a RefreshLayout and an AdvancedWebView. Inflation funnels into bind, which
 * resolves each child by id in turn. It either returns a binding holding all three or throws a
 * NullPointerException naming the first id not found.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.ui.refresh.RefreshLayout;
import com.renlabex.education.android.R;

import im.delight.android.webview.AdvancedWebView;

public final class PlanningShowContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView openInWeb;

  @NonNull
  public final RefreshLayout swipeRefresh;

  @NonNull
  public final AdvancedWebView webView;

  private PlanningShowContentBinding(@NonNull FrameLayout rootView, @NonNull TextView openInWeb,
      @NonNull RefreshLayout swipeRefresh, @NonNull AdvancedWebView webView) {
    this.rootView = rootView;
    this.openInWeb = openInWeb;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanningShowContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanningShowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params. Attaching happens separately,
    // and a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.planning_show_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanningShowContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id it tried,
    // so the message below names that view. getResourceName turns the number into its resource
    // name.
    missingId: {
      id = R.id.open_in_web;
      TextView openInWeb = ViewBindings.findChildViewById(rootView, id);
      if (openInWeb == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      RefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.web_view;
      // findChildViewById is generic, so the assignment casts the found view. A view with this id
      // that is not an AdvancedWebView throws ClassCastException here instead of yielding null.
      AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new PlanningShowContentBinding((FrameLayout) rootView, openInWeb, swipeRefresh,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
