/*
 * Binds a toolbar layout whose root is a NoteEditorToolbar, holding a ViewAnimator and a nested
 * container that gets its own EditorToolbarItemContainerBinding. The inflate overloads follow the
 * usual path of inflate, optional attach, then bind. bind finds the container, binds it at once,
 * then finds the animator, and throws a NullPointerException naming any ID not found in this
 * layout.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.note.toolbar.NoteEditorToolbar;

public final class NoteEditorToolbarBinding implements ViewBinding {
  @NonNull
  private final NoteEditorToolbar rootView;

  /**
   * A binding for the container rather than the raw view, so its children are reached through this
   * field's own members.
   */
  @NonNull
  public final EditorToolbarItemContainerBinding actionItemContainer;

  @NonNull
  public final ViewAnimator toolbarViewSwitcher;

  private NoteEditorToolbarBinding(@NonNull NoteEditorToolbar rootView,
      @NonNull EditorToolbarItemContainerBinding actionItemContainer,
      @NonNull ViewAnimator toolbarViewSwitcher) {
    this.rootView = rootView;
    this.actionItemContainer = actionItemContainer;
    this.toolbarViewSwitcher = toolbarViewSwitcher;
  }

  @Override
  @NonNull
  public NoteEditorToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteEditorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_editor_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteEditorToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_item_container;
      View actionItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionItemContainer == null) {
        break missingId;
      }
      // The nested bind runs before the animator is looked up, so any exception it raises surfaces
      // first even if toolbar_view_switcher is also absent.
      EditorToolbarItemContainerBinding binding_actionItemContainer = EditorToolbarItemContainerBinding.bind(actionItemContainer);

      id = R.id.toolbar_view_switcher;
      ViewAnimator toolbarViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewSwitcher == null) {
        break missingId;
      }

      // The root is cast last; a root of another class fails with ClassCastException only after
      // both lookups succeed.
      return new NoteEditorToolbarBinding((NoteEditorToolbar) rootView,
          binding_actionItemContainer, toolbarViewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
