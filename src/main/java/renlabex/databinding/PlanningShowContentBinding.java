/*
 * Binds a content layout rooted in a FrameLayout that holds a text view, a RefreshLayout and an
 * AdvancedWebView. The inflate overloads create the layout, optionally add it to a parent and pass
 * the root to bind. bind looks up the three children in order and throws a NullPointerException
 * naming the first ID not found; otherwise it casts the root to FrameLayout and builds the
 * binding.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.delight.android.webview.AdvancedWebView;

import renlabex.R;
import renlabex.ui.refresh.RefreshLayout;

public final class PlanningShowContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView openInWeb;

  @NonNull
  public final RefreshLayout swipeRefresh;

  /**
   * A web view class from the im.delight AdvancedWebView library rather than the platform WebView,
   * so the layout must declare that class under web_view or the cast in the lookup fails.
   */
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
    // parent is used only for layout params here; attaching, when requested, happens in the next
    // step.
    View root = inflater.inflate(R.layout.planning_show_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanningShowContentBinding bind(@NonNull View rootView) {
    int id;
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
      AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout or a subclass; anything else
      // fails with ClassCastException after all three lookups succeed.
      return new PlanningShowContentBinding((FrameLayout) rootView, openInWeb, swipeRefresh,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
