/*
 * Maps the post_preview_extras layout onto ten typed fields beneath a ConstraintLayout root. The
 * fields are a chrome message, two ResponseView comment slots, a divider, an error group of icon,
 * text and container, an items container, an inner layout and a response input facade. bind
 * resolves them one id at a time in a fixed order and builds the binding only after all ten are
 * found. The first absent id stops the search and becomes a NullPointerException carrying its
 * resource name. As a result, a layout edit that drops or renames any of these ids fails at bind
 * time.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.common.response.ResponseView;

public final class PostPreviewExtrasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chromeMessage;

  /**
   * Two distinct ResponseView slots, bound from comment_0 and comment_1. Both are required, so the
   * layout must keep two of them.
   */
  @NonNull
  public final ResponseView comment0;

  @NonNull
  public final ResponseView comment1;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  /**
   * errorView is the container found by error_view. errorIcon and errorText are bound by their own
   * ids, and this code does not require them to sit inside it.
   */
  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final LinearLayout itemsContainer;

  /**
   * layout is a ConstraintLayout child distinct from the root, found by the id layout; the root
   * itself is reached only through getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout responseInputFacade;

  private PostPreviewExtrasBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chromeMessage, @NonNull ResponseView comment0,
      @NonNull ResponseView comment1, @NonNull MaterialDivider divider,
      @NonNull ImageView errorIcon, @NonNull TextView errorText,
      @NonNull ConstraintLayout errorView, @NonNull LinearLayout itemsContainer,
      @NonNull ConstraintLayout layout, @NonNull ConstraintLayout responseInputFacade) {
    this.rootView = rootView;
    this.chromeMessage = chromeMessage;
    this.comment0 = comment0;
    this.comment1 = comment1;
    this.divider = divider;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.errorView = errorView;
    this.itemsContainer = itemsContainer;
    this.layout = layout;
    this.responseInputFacade = responseInputFacade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostPreviewExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostPreviewExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated root without attaching it. When
    // attachToParent is true, a non-null parent is required for addView.
    View root = inflater.inflate(R.layout.post_preview_extras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostPreviewExtrasBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it pointing at the missing view. For
    // example, a layout lacking both error_icon and layout reports only error_icon, because
    // error_icon is checked first.
    missingId: {
      id = R.id.chrome_message;
      TextView chromeMessage = ViewBindings.findChildViewById(rootView, id);
      if (chromeMessage == null) {
        break missingId;
      }

      id = R.id.comment_0;
      ResponseView comment0 = ViewBindings.findChildViewById(rootView, id);
      if (comment0 == null) {
        break missingId;
      }

      id = R.id.comment_1;
      ResponseView comment1 = ViewBindings.findChildViewById(rootView, id);
      if (comment1 == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.error_view;
      ConstraintLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.response_input_facade;
      ConstraintLayout responseInputFacade = ViewBindings.findChildViewById(rootView, id);
      if (responseInputFacade == null) {
        break missingId;
      }

      // The cast requires the root of post_preview_extras to be a ConstraintLayout.
      return new PostPreviewExtrasBinding((ConstraintLayout) rootView, chromeMessage, comment0,
          comment1, divider, errorIcon, errorText, errorView, itemsContainer, layout,
          responseInputFacade);
    }
    // getResourceName expands the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
