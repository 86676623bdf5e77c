/*
 * Binds fragment_create_dialog and holds each view in a final field. The FrameLayout root contains
 * a plain background View, a content LinearLayout, a FloatingActionButton, two LinearLayout
 * containers and a CreateDialogScrollView. inflate builds the tree and passes it to bind. bind
 * resolves the six IDs in a fixed order and constructs the instance only when all are present. The
 * containers are typed as LinearLayout, so callers can add child views to them without a cast.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import renlabex.R;
import renlabex.ui.dashboard.create.CreateDialogScrollView;

/**
 * Binds fragment_create_dialog: the create menu: pill and routine containers in the scroll view, the background and the close button.
 */
public final class FragmentCreateDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get nothing beyond View methods on it without a cast.
   */
  @NonNull
  public final View backgroundTouch;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout pillsContainer;

  @NonNull
  public final LinearLayout routinesContainer;

  @NonNull
  public final CreateDialogScrollView scrollView;

  private FragmentCreateDialogBinding(@NonNull FrameLayout rootView, @NonNull View backgroundTouch, @NonNull LinearLayout content, @NonNull FloatingActionButton fab, @NonNull LinearLayout pillsContainer, @NonNull LinearLayout routinesContainer, @NonNull CreateDialogScrollView scrollView) {
    this.rootView = rootView;
    this.backgroundTouch = backgroundTouch;
    this.content = content;
    this.fab = fab;
    this.pillsContainer = pillsContainer;
    this.routinesContainer = routinesContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from the parent. The addView
    // below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateDialogBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      // Six lookups follow in order, and id is set before each. So when both fab and scroll_view
      // are absent, the message names fab, the earlier of the two.
      id = R.id.background_touch;
      View backgroundTouch = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTouch == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.pills_container;
      LinearLayout pillsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pillsContainer == null) {
        break missingId;
      }

      id = R.id.routines_container;
      LinearLayout routinesContainer = ViewBindings.findChildViewById(rootView, id);
      if (routinesContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CreateDialogScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentCreateDialogBinding((FrameLayout) rootView, backgroundTouch, content, fab, pillsContainer, routinesContainer, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
