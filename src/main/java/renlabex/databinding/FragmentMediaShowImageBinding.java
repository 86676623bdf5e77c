/*
 * Wraps an inflated fragment_media_show_image tree and exposes its scrim frames, the
 * SubsamplingScaleImageView and two progress bars as typed fields. Inflation and binding follow
 * one path: an inflate overload creates the tree, optionally adds it to a parent, and passes the
 * root to bind. bind checks five children in a fixed order and throws at the first absent one;
 * only when all five resolve does it construct the binding around the root FrameLayout. Callers
 * keep the instance and read fields directly.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import renlabex.R;

/**
 * Binds fragment_media_show_image: the zoomable image, its progress indicators and the bottom scrim.
 */
public final class FragmentMediaShowImageBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view bind was given, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomScrim;

  @NonNull
  public final SubsamplingScaleImageView image;

  @NonNull
  public final ProgressBar indeterminate;

  @NonNull
  public final ContentLoadingProgressBar loadOriginal;

  @NonNull
  public final FrameLayout nonScrimContent;

  /**
   * Private, so instances come only from bind after each of the five lookups has returned
   * non-null.
   */
  private FragmentMediaShowImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomScrim, @NonNull SubsamplingScaleImageView image, @NonNull ProgressBar indeterminate, @NonNull ContentLoadingProgressBar loadOriginal, @NonNull FrameLayout nonScrimContent) {
    this.rootView = rootView;
    this.bottomScrim = bottomScrim;
    this.image = image;
    this.indeterminate = indeterminate;
    this.loadOriginal = loadOriginal;
    this.nonScrimContent = nonScrimContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaShowImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaShowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; the branch below attaches instead, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_show_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaShowImageBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on failure, it names the view just searched
      // for rather than an earlier one.
      id = R.id.bottom_scrim;
      FrameLayout bottomScrim = ViewBindings.findChildViewById(rootView, id);
      if (bottomScrim == null) {
        break missingId;
      }

      id = R.id.image;
      SubsamplingScaleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indeterminate;
      ProgressBar indeterminate = ViewBindings.findChildViewById(rootView, id);
      if (indeterminate == null) {
        break missingId;
      }

      id = R.id.load_original;
      ContentLoadingProgressBar loadOriginal = ViewBindings.findChildViewById(rootView, id);
      if (loadOriginal == null) {
        break missingId;
      }

      id = R.id.non_scrim_content;
      FrameLayout nonScrimContent = ViewBindings.findChildViewById(rootView, id);
      if (nonScrimContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, even when
      // every child was found.
      return new FragmentMediaShowImageBinding((FrameLayout) rootView, bottomScrim, image, indeterminate, loadOriginal, nonScrimContent);
    }
    // Example: if bottom_scrim, image and indeterminate resolve but load_original does not, the
    // search stops there, id equals R.id.load_original, and non_scrim_content is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
