/*
 * Wires the views of the comments screen into ConversationCommentsActivity's fields and routes
 * their clicks and text edits to the activity's handler methods. bind first lets the parent binder
 * attach the views RenlabexActivity declares. It then looks up each id through the finder, stores
 * the view, casting where the field is a specific widget type, and attaches listeners. unbind
 * clears the same fields after the parent has cleared its own.
 */
package com.renlabex.app.android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class ConversationCommentsActivity$$ViewBinder<T extends com.renlabex.app.android.activity.ConversationCommentsActivity> extends com.renlabex.app.android.activity.RenlabexActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first, so views shared with RenlabexActivity are set before any of this
    // screen's listeners exist.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails rather than returning null when the id is missing, so every field
    // assigned here is non-null once bind completes; the string names the field in that failure
    // message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back, "field 'backButton' and method 'onBackButtonPressed'");
    target.backButton = finder.castView(view, R.id.back, "field 'backButton'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // back reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onSend'");
    // The field is typed as View, so no cast is needed.
    target.send = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    view = finder.findRequiredView(source, R.id.comment, "field 'comment' and method 'onCommentChanged'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCommentChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerTop = view;
    view = finder.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
    target.commentContainer = view;
    // Attaching a listener makes this view clickable, so taps on it are consumed here by the empty
    // handler instead of falling through to views behind it.
    view = finder.findRequiredView(source, R.id.absorber, "field 'cardView' and method 'onAbsorbClick'");
    target.cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbsorbClick();
      }
    });
    view = finder.findRequiredView(source, R.id.content_root, "field 'rootView' and method 'onBackgroundPressed'");
    target.rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.scrim_layout, "field 'scrimLayout'");
    target.scrimLayout = finder.castView(view, R.id.scrim_layout, "field 'scrimLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the activity's own null checks on recyclerView and rootView see that
    // the views are gone.
    target.recyclerView = null;
    target.backButton = null;
    target.title = null;
    target.send = null;
    target.comment = null;
    target.dividerTop = null;
    target.commentContainer = null;
    target.cardView = null;
    target.rootView = null;
    target.scrimLayout = null;
  }
}
