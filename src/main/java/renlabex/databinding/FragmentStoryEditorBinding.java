/*
 * Wraps an inflated fragment_story_editor tree, exposing its app bar, toolbar, state view and
 * input container plus nested bindings for two included layouts: the bottom toolbar and the
 * template tooltip. An inflate overload creates the tree and passes the root to bind. bind
 * resolves six children in order and throws at the first absent one. Each include is found as a
 * plain View and passed to its own binding's bind, so callers reach those contents through the
 * nested objects. The instance is built around the root LinearLayout only after every lookup
 * succeeds.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import renlabex.R;
import renlabex.ui.state.StateView;

/**
 * Binds fragment_story_editor: app bar, state view, template tooltip and the input container with the included story toolbar.
 */
public final class FragmentStoryEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding; its own root is the view with ID bottom_toolbar.
   */
  @NonNull
  public final StoryEditorToolbarBinding bottomToolbar;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final StateView stateView;

  /**
   * A nested binding; its own root is the view with ID template_tooltip.
   */
  @NonNull
  public final StoryEditorTemplateTooltipBinding templateTooltip;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind once all six lookups have succeeded.
   */
  private FragmentStoryEditorBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull StoryEditorToolbarBinding bottomToolbar, @NonNull LinearLayout inputContainer, @NonNull StateView stateView, @NonNull StoryEditorTemplateTooltipBinding templateTooltip, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomToolbar = bottomToolbar;
    this.inputContainer = inputContainer;
    this.stateView = stateView;
    this.templateTooltip = templateTooltip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it below.
    View root = inflater.inflate(R.layout.fragment_story_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryEditorBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      // Typed as View because the include's root is handed on to its own binding rather than used
      // directly.
      View bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }
      // Runs before the later lookups, so a fault inside this included layout surfaces ahead of
      // any later missing ID here.
      StoryEditorToolbarBinding binding_bottomToolbar = StoryEditorToolbarBinding.bind(bottomToolbar);

      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.template_tooltip;
      View templateTooltip = ViewBindings.findChildViewById(rootView, id);
      if (templateTooltip == null) {
        break missingId;
      }
      // Runs before toolbar is searched, so a fault in the tooltip layout surfaces first.
      StoryEditorTemplateTooltipBinding binding_templateTooltip = StoryEditorTemplateTooltipBinding.bind(templateTooltip);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentStoryEditorBinding((LinearLayout) rootView, appBarLayout, binding_bottomToolbar, inputContainer, stateView, binding_templateTooltip, toolbar);
    }
    // Example: with the first four lookups successful but template_tooltip absent, id is
    // R.id.template_tooltip, StoryEditorTemplateTooltipBinding.bind is never called, and toolbar
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
