/*
 * Binds the preview_banner layout, whose root is a PreviewBanner holding an accessory button, a
 * loading ProgressBar and a title. bind finds the three children by id and casts the root.
 * PreviewCellBinding also calls it for each banner view it finds, so the same checks run on every
 * embedded banner.
 */
package com.renlabex.education.android.databinding;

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

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.preview.PreviewBanner;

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
    // The inflater is told not to attach because, when attaching, it returns the parent instead of
    // the inflated view. Attaching by hand afterwards keeps root as the banner itself for bind.
    View root = inflater.inflate(R.layout.preview_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing id, which id still holds when the block is left.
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

      // Because the root is cast to PreviewBanner, any view handed to bind must be a
      // PreviewBanner, including one found inside another layout.
      return new PreviewBannerBinding((PreviewBanner) rootView, bannerAccessory, bannerLoading,
          bannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
