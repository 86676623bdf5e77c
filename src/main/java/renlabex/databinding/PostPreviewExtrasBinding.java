/*
 * Binds the post_preview_extras layout, whose root is a ConstraintLayout, to ten required child
 * views found by id. The inflate overloads read the layout and delegate to bind. bind checks the
 * children one at a time in the order of its fields and stops at the first one absent, throwing a
 * NullPointerException that names that id. A successful bind yields an object whose final fields
 * keep the views for the caller.
 */
package renlabex.databinding;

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

import renlabex.R;
import renlabex.ui.common.response.ResponseView;

public final class PostPreviewExtrasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chromeMessage;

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

  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final LinearLayout itemsContainer;

  /**
   * Named layout_2 but filled from the view with id R.id.layout.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final ConstraintLayout responseInputFacade;

  private PostPreviewExtrasBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chromeMessage, @NonNull ResponseView comment0,
      @NonNull ResponseView comment1, @NonNull MaterialDivider divider,
      @NonNull ImageView errorIcon, @NonNull TextView errorText,
      @NonNull ConstraintLayout errorView, @NonNull LinearLayout itemsContainer,
      @NonNull ConstraintLayout layout_2, @NonNull ConstraintLayout responseInputFacade) {
    this.rootView = rootView;
    this.chromeMessage = chromeMessage;
    this.comment0 = comment0;
    this.comment1 = comment1;
    this.divider = divider;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.errorView = errorView;
    this.itemsContainer = itemsContainer;
    this.layout_2 = layout_2;
    this.responseInputFacade = responseInputFacade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostPreviewExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostPreviewExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand next, which needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.post_preview_extras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostPreviewExtrasBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      // Each step sets id before the lookup, so whichever check breaks out leaves id equal to the
      // view that was not found.
      id = R.id.chrome_message;
      TextView chromeMessage = ViewBindings.findChildViewById(rootView, id);
      if (chromeMessage == null) {
        break missingId;
      }

      // comment0 and comment1 are two separate ResponseView lookups, and both must be present.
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

      // items_container must be a LinearLayout; findChildViewById returns the view typed by the
      // local's declared type, so a view of another class throws ClassCastException at this
      // assignment.
      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.response_input_facade;
      ConstraintLayout responseInputFacade = ViewBindings.findChildViewById(rootView, id);
      if (responseInputFacade == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new PostPreviewExtrasBinding((ConstraintLayout) rootView, chromeMessage, comment0,
          comment1, divider, errorIcon, errorText, errorView, itemsContainer, layout2,
          responseInputFacade);
    }
    // Only the first missing view is reported; for example, if both error_icon and error_text are
    // absent, the message names error_icon because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
