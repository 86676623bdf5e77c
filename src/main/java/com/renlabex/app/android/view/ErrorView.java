/*
 * A FrameLayout that shows an error title, message and image, and optionally a SwipeRefreshLayout
 * whose spinner a listener can stop. ButterKnife fills the view fields when inflation finishes,
 * and the listener is then handed the refresh layout. The listener's event-bus registration
 * follows window attachment: it registers on attach, and unregisters on detach or when it is
 * replaced.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.renlabex.app.android.RenlabexApp;

public class ErrorView extends FrameLayout {
  /**
   * Lets a listener set while attached register at once, while one set before attachment waits for
   * onAttachedToWindow.
   */
  private boolean attachedToWindow;
  View content;
  TextView title;
  TextView message;
  ImageView errorDuck;
  SwipeRefreshLayout refreshLayout;
  private OnRefreshDismissEventListener refreshDismissEventListener;
  /**
   * Before binding, a null refreshLayout only means "not bound yet", so getRefreshLayout returns
   * null instead of throwing.
   */
  private boolean inflated;

  public ErrorView(Context context) {
    super(context);
  }

  public ErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * All three arguments are resource ids. The views must already be bound by onFinishInflate, or
   * the fields are still null.
   */
  public void setError(int title, int message, int duck) {
    this.title.setText(title);
    this.message.setText(message);
    this.errorDuck.setImageResource(duck);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    inflated = true;
    // Covers a listener set before inflation, which was given a null layout at that time.
    if (refreshDismissEventListener != null) {
      refreshDismissEventListener.setDismissLayout(refreshLayout);
    }
  }

  public void setContentPadding(int left, int top, int right, int bottom) {
    content.setPadding(left, top, right, bottom);
  }

  public SwipeRefreshLayout getRefreshLayout() {
    if (inflated && refreshLayout == null) {
      throw new IllegalStateException("getRefreshLayout() called on error view "
          + "that isn't using R.layout.view_error_refresh");
    }
    return refreshLayout;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    attachedToWindow = true;
    if (refreshDismissEventListener != null) refreshDismissEventListener.register();
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attachedToWindow = false;
    if (refreshDismissEventListener != null) refreshDismissEventListener.unregister();
  }

  public void setRefreshDismissEventListener(
      OnRefreshDismissEventListener refreshDismissEventListener) {
    // The outgoing listener is unregistered first, so it stops receiving bus events once it is
    // replaced.
    if (this.refreshDismissEventListener != null) this.refreshDismissEventListener.unregister();
    this.refreshDismissEventListener = refreshDismissEventListener;
    if (refreshDismissEventListener != null) {
      // Before inflation this passes null, and onFinishInflate supplies the real layout later.
      // After inflation without a refresh view, it throws.
      refreshDismissEventListener.setDismissLayout(getRefreshLayout());
      if (attachedToWindow) refreshDismissEventListener.register();
    }
  }

  /**
   * Base class for objects placed on the app event bus. The registered flag makes register and
   * unregister idempotent, so repeated attach, detach or replace calls never register the same
   * object twice.
   */
  public static abstract class OnRefreshDismissEventListener {
    private boolean registered;
    private SwipeRefreshLayout refreshLayout;

    private void setDismissLayout(SwipeRefreshLayout refreshLayout) {
      this.refreshLayout = refreshLayout;
    }

    /**
     * Does nothing until a layout has been handed over. Otherwise it turns the refresh spinner
     * off.
     */
    public final void onDismiss() {
      if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    private void register() {
      if (!registered) {
        registered = true;
        RenlabexApp.getEventBus().register(this);
      }
    }

    private void unregister() {
      if (registered) {
        registered = false;
        RenlabexApp.getEventBus().unregister(this);
      }
    }
  }
}
