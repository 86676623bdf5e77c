/*
 * Binds the preview_cell layout, a PreviewCell root holding text, chips, media, an items container
 * and two embedded banners. bind looks up eleven children by id in a fixed order and binds both
 * banner views through PreviewBannerBinding. It takes the preview field from the root itself, not
 * from an id lookup. The binding is built only when every lookup succeeds; the first id not found
 * ends the search and is reported in a NullPointerException. As a result, getRoot and preview
 * return the same PreviewCell object.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.renlabex.common.android.ui.media.list.ListMediaView;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.preview.PreviewCell;

public final class PreviewCellBinding implements ViewBinding {
  @NonNull
  private final PreviewCell rootView;

  @NonNull
  public final TextView author;

  /**
   * banner and secondaryBanner are separate PreviewBannerBinding instances over two different
   * banner views, each with its own accessory, loading and title views.
   */
  @NonNull
  public final PreviewBannerBinding banner;

  @NonNull
  public final ChipGroup categoryContainer;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView displaySubtitle;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final ListMediaView media;

  @NonNull
  public final TextView message;

  /**
   * preview is the root cast to PreviewCell, the same object held in rootView.
   */
  @NonNull
  public final PreviewCell preview;

  @NonNull
  public final PreviewBannerBinding secondaryBanner;

  @NonNull
  public final TextView title;

  private PreviewCellBinding(@NonNull PreviewCell rootView, @NonNull TextView author,
      @NonNull PreviewBannerBinding banner, @NonNull ChipGroup categoryContainer,
      @NonNull ConstraintLayout content, @NonNull TextView date,
      @NonNull TextView displaySubtitle, @NonNull LinearLayout itemsContainer,
      @NonNull ListMediaView media, @NonNull TextView message, @NonNull PreviewCell preview,
      @NonNull PreviewBannerBinding secondaryBanner, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.banner = banner;
    this.categoryContainer = categoryContainer;
    this.content = content;
    this.date = date;
    this.displaySubtitle = displaySubtitle;
    this.itemsContainer = itemsContainer;
    this.media = media;
    this.message = message;
    this.preview = preview;
    this.secondaryBanner = secondaryBanner;
    this.title = title;
  }

  @Override
  @NonNull
  public PreviewCell getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the PreviewCell root, which
    // bind needs for its casts. Attachment to parent follows separately, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.preview_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewCellBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup under way so a break reports the right view. preview needs no id check,
    // so the error path can only name one of the eleven looked-up ids.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // The banner view must itself be a PreviewBanner containing banner_accessory, banner_loading
      // and banner_title, because PreviewBannerBinding.bind casts it and looks those ids up. A
      // failure there throws out of this method with that banner's missing id.
      PreviewBannerBinding binding_banner = PreviewBannerBinding.bind(banner);

      id = R.id.category_container;
      ChipGroup categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.display_subtitle;
      TextView displaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (displaySubtitle == null) {
        break missingId;
      }

      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.media;
      ListMediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root view itself is the "preview" view.
      PreviewCell preview = (PreviewCell) rootView;

      id = R.id.secondary_banner;
      View secondaryBanner = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBanner == null) {
        break missingId;
      }
      // Both banners carry the same child ids, so each is bound against its own banner view.
      // Searching from the cell root could not tell the two banners' children apart.
      PreviewBannerBinding binding_secondaryBanner = PreviewBannerBinding.bind(secondaryBanner);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time here, and the same PreviewCell is passed as both rootView
      // and preview.
      return new PreviewCellBinding((PreviewCell) rootView, author, binding_banner,
          categoryContainer, content, date, displaySubtitle, itemsContainer, media, message,
          preview, binding_secondaryBanner, title);
    }
    // The reported name is the first id in lookup order that was not found directly under this
    // cell.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
