/*
 * A progress bar that stays visible while ConversationListController reports another page and goes
 * GONE once it does not. It listens on the app event bus only while attached to a window. It
 * rechecks on attach and on each ConversationListChangeEvent, so a change made while detached
 * still shows after reattaching.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.otto.Subscribe;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.controller.ConversationListController;
import com.renlabex.app.android.event.ConversationListChangeEvent;

/**
 * A special indeterminate loading progress bar its visibility controlled by subscribing to
 * {@link com.renlabex.app.android.event.ConversationListChangeEvent}. Hides itself when there
 * are no further conversations to load.
 */
public class ConversationListInfiniteIndeterminate extends MaterialProgressBar {
  public ConversationListInfiniteIndeterminate(Context context) {
    super(context);
  }

  public ConversationListInfiniteIndeterminate(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ConversationListInfiniteIndeterminate(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    RenlabexApp.getEventBus().register(this);
    hideIfNeeded();
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Unregistering on detach stops events from reaching a view that is no longer on screen.
    RenlabexApp.getEventBus().unregister(this);
  }

  @Subscribe public void onConversationListChanged(ConversationListChangeEvent event) {
    hideIfNeeded();
  }

  public void hideIfNeeded() {
    boolean isLastPage = !ConversationListController.hasNext();
    setVisibility(isLastPage ? GONE : VISIBLE);
  }
}
