/*
 * Binds the preview_banner layout, whose root is a PreviewBanner, to its accessory button, loading
 * indicator and title. It is used on its own through inflate, or nested inside other bindings by
 * calling bind on an already inflated banner view.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.preview.PreviewBanner;

public final class PreviewBannerBinding implements ViewBinding {
  @NonNull
  private final PreviewBanner rootView;

  @NonNull
  public final Button bannerAccessory;

  @NonNull
  public final ProgressBar bannerLoading;

  @NonNull
  public final TextView bannerTitle;

  private PreviewBannerBinding(@NonNull PreviewBanner rootView, @NonNull Button bannerAccessory,
      @NonNull ProgressBar bannerLoading, @NonNull TextView bannerTitle) {
    this.rootView = rootView;
    this.bannerAccessory = bannerAccessory;
    this.bannerLoading = bannerLoading;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public PreviewBanner getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; adding to it happens conditionally below.
    View root = inflater.inflate(R.layout.preview_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBannerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    // The block exits by break with id pointing at the first absent view, or returns the binding
    // when all three views exist.
    missingId: {
      id = R.id.banner_accessory;
      Button bannerAccessory = ViewBindings.findChildViewById(rootView, id);
      if (bannerAccessory == null) {
        break missingId;
      }

      id = R.id.banner_loading;
      ProgressBar bannerLoading = ViewBindings.findChildViewById(rootView, id);
      if (bannerLoading == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a PreviewBanner; binding a different root type
      // throws ClassCastException.
      return new PreviewBannerBinding((PreviewBanner) rootView, bannerAccessory, bannerLoading,
          bannerTitle);
    }
    // When called from an outer binding, this exception passes out through that binding's bind and
    // names the missing banner child, such as banner_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
