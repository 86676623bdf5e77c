/*
 * Connects StoryFragment's view fields and its click and text handlers to views in an inflated
 * layout, and clears those fields again. bind finds each required view by resource id through the
 * Finder and, where the field has a narrower type, checks it with castView. It stores the view on
 * the target and, for some views, attaches a DebouncingOnClickListener or a TextWatcher that calls
 * a fragment method. unbind sets every field that bind assigned back to null, so it only makes
 * sense after bind. The description passed with each lookup names the field or method that
 * ButterKnife reports if the view is missing.
 */
package com.renlabex.app.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

/**
 * The type parameter lets this binder serve StoryFragment or any subclass. The fields are written
 * directly, so they must not be private in the fragment.
 */
public class StoryFragment$$ViewBinder<T extends StoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This local is reused for each view that gets both a field and a listener, so the listener
    // goes on the same instance that was stored.
    View view;
    // Fields declared as plain View need no castView check.
    target.rootView = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // castView checks the found view against the field's declared type, here the web view class,
    // and reports the named field if the type does not match.
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
    target.errorView = finder.castView(finder.findRequiredView(source, R.id.error_view, "field 'errorView'"), R.id.error_view, "field 'errorView'");
    target.swipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
    target.container = finder.findRequiredView(source, R.id.web_view_container, "field 'container'");
    target.editContainer = finder.castView(finder.findRequiredView(source, R.id.edit_container, "field 'editContainer'"), R.id.edit_container, "field 'editContainer'");
    target.commentContainer = finder.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
    target.recordContainer = finder.findRequiredView(source, R.id.record_container, "field 'recordContainer'");
    target.audioRecordingContainer = finder.findRequiredView(source, R.id.audio_recording_container, "field 'audioRecordingContainer'");
    // One lookup serves both the field and the click handler, so the description names both
    // bindings.
    view = finder.findRequiredView(source, R.id.indeterminate, "field 'indeterminate' and method 'onAbsorbIndeterminate'");
    target.indeterminate = (android.view.View) view;
    // The debouncing listener filters rapid repeated clicks, so a double tap reaches the fragment
    // method once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        // onAbsorbIndeterminate is empty in the fragment. Setting any click listener makes the
        // overlay clickable, so taps on it do not reach the views underneath.
        target.onAbsorbIndeterminate();
      }
    });
    view = finder.findRequiredView(source, R.id.send, "field 'sendButton' and method 'onSendCommentClicked'");
    target.sendButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onSendCommentClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.microphone, "field 'microphoneButton' and method 'onRecordAudioClicked'");
    target.microphoneButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onRecordAudioClicked();
      }
    });
    // The comment view is cast to the field's EditText type. The watcher below is added through a
    // TextView cast, which EditText extends.
    view = finder.findRequiredView(source, R.id.comment, "field 'editComment' and method 'onCommentChanged'");
    target.editComment = finder.castView(view, R.id.comment, "field 'editComment'");
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCommentChanged(p0);
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    target.recordButton = finder.findRequiredView(source, R.id.record_button, "field 'recordButton'");
    target.recordButtonBackground = finder.findRequiredView(source, R.id.record_button_background, "field 'recordButtonBackground'");
    target.recordText = finder.castView(finder.findRequiredView(source, R.id.record_text, "field 'recordText'"), R.id.record_text, "field 'recordText'");
    view = finder.findRequiredView(source, R.id.accept_recording, "field 'acceptRecording' and method 'onAcceptRecordingClicked'");
    target.acceptRecording = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onAcceptRecordingClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_recording, "field 'cancelRecording' and method 'onCancelRecordingClicked'");
    target.cancelRecording = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onCancelRecordingClicked();
      }
    });
    // recordState is both a text field and the button that stops recording or toggles playback.
    view = finder.findRequiredView(source, R.id.record_state, "field 'recordState' and method 'onRecordingButtonClicked'");
    target.recordState = finder.castView(view, R.id.record_state, "field 'recordState'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onRecordingButtonClicked();
      }
    });
    target.audioProgress = finder.castView(finder.findRequiredView(source, R.id.audio_progress, "field 'audioProgress'"), R.id.audio_progress, "field 'audioProgress'");
    view = finder.findRequiredView(source, R.id.play_audio, "field 'playAudioButton' and method 'onPlayAudioClicked'");
    target.playAudioButton = finder.castView(view, R.id.play_audio, "field 'playAudioButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onPlayAudioClicked();
      }
    });
    target.videoOverlay = finder.castView(finder.findRequiredView(source, R.id.video_overlay, "field 'videoOverlay'"), R.id.video_overlay, "field 'videoOverlay'");
    // This view gets only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.remove_audio, "method 'onRemoveAudioClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onRemoveAudioClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.webView = null;
    target.errorView = null;
    target.swipeRefresh = null;
    target.container = null;
    target.editContainer = null;
    target.commentContainer = null;
    target.recordContainer = null;
    target.audioRecordingContainer = null;
    target.indeterminate = null;
    target.sendButton = null;
    target.microphoneButton = null;
    target.editComment = null;
    target.recordButton = null;
    target.recordButtonBackground = null;
    target.recordText = null;
    target.acceptRecording = null;
    target.cancelRecording = null;
    target.recordState = null;
    target.audioProgress = null;
    target.playAudioButton = null;
    target.videoOverlay = null;
  }
}
