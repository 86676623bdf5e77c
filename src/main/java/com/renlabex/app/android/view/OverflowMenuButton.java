/*
 * Shows a modal popup list of overflow actions below this button. The popup opens on a click, or
 * when a touch drag starts, through a forwarding listener. Choosing an item closes the popup and
 * posts the chosen action on the application event bus. While the popup is open, a global layout
 * listener shows it again at the anchor after each layout, or closes it if the button is no longer
 * shown. onDismiss clears the popup reference and removes that listener, so the next open builds a
 * fresh popup and registers the listener again.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.ForwardingListener;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;

import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.OverflowMenuActionEvent;
import com.renlabex.app.android.view.adapter.OverflowMenuAdapter;

/**
 * An overflow menu button that shows the overflow actions in a popup list.
 */
public class OverflowMenuButton extends AppCompatImageView implements View.OnKeyListener, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * A scratch point reused on every setFrame call. Only the x coordinate is mapped, and y stays
     * at 0.
     */
    private final float[] tempPts = new float[2];
    private final ListAdapter adapter = new OverflowMenuAdapter();

    private ListPopupWindow popupWindow;
    private ViewTreeObserver viewTreeObserver;


    public OverflowMenuButton(Context context) {
        this(context, null);
    }

    public OverflowMenuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverflowMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, R.attr.actionOverflowButtonStyle);

        setClickable(true);
        setFocusable(true);
        setVisibility(View.VISIBLE);
        setEnabled(true);

        // A drag that starts on the button opens the popup, so one gesture can move straight onto
        // a menu item and release there. Ending the forwarded gesture closes the popup again.
        setOnTouchListener(new ForwardingListener(this) {
            @Override
            public ListPopupWindow getPopup() {
                return popupWindow;
            }

            @Override
            public boolean onForwardingStarted() {
                showOverflowMenu();
                return true;
            }

            @Override
            public boolean onForwardingStopped() {
                hideOverflowMenu();
                return true;
            }
        });

        setColorFilter(ContextCompat.getColor(context, android.R.color.white));
    }

    @Override
    public boolean performClick() {
        // If a click listener set on this view has already handled the click, the menu does not
        // open.
        if (super.performClick()) {
            return true;
        }

        playSoundEffect(SoundEffectConstants.CLICK);
        showOverflowMenu();

        return true;
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);

        Drawable d = getDrawable();
        Drawable bg = getBackground();

        if (d != null && bg != null) {
            int width = getWidth();
            int height = getHeight();

            float[] pts = tempPts;

            // The hotspot is centred on the drawable's centre as mapped through the image matrix.
            // For example, a drawable centred at x=24, translated by 12, maps to 36. With a view
            // width of 48, hotspotLeft is 12, giving hotspot bounds from 12 to 60.
            pts[0] = d.getBounds().centerX();
            getImageMatrix().mapPoints(pts);

            int hotspotLeft = (int) pts[0] - width / 2;
            DrawableCompat.setHotspotBounds(bg, hotspotLeft, 0, hotspotLeft + width, height);
        }


        return changed;
    }


    private void showOverflowMenu() {
        // Returning early keeps a second popup from opening on top of one that is already showing.
        if (isShowing()) {
            return;
        }

        popupWindow = new ListPopupWindow(getContext(), null, R.attr.actionOverflowMenuStyle, 0);

        popupWindow.setOnDismissListener(this);
        popupWindow.setOnItemClickListener(this);
        popupWindow.setAdapter(adapter);
        popupWindow.setModal(true);

        // A non-null viewTreeObserver means the layout listener is still registered, so it is not
        // added twice.
        boolean needListener = viewTreeObserver == null;

        viewTreeObserver = getViewTreeObserver();

        if (needListener) {
            viewTreeObserver.addOnGlobalLayoutListener(this);
        }

        popupWindow.setAnchorView(this);
        popupWindow.setDropDownGravity(GravityCompat.END);
        popupWindow.setContentWidth(getResources().getDimensionPixelSize(R.dimen.dashboard_overflow_menu_size));
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.show();
        // The list view exists only after show(), so the key listener has to be attached
        // afterwards.
        popupWindow.getListView().setOnKeyListener(this);
    }

    private void hideOverflowMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {

            if (popupWindow != null) {
                dismiss();
                return true;
            }
        }

        return false;
    }


    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void onDismiss() {
        popupWindow = null;

        // A stored observer that is no longer alive would throw on removal, so the current one is
        // fetched before the listener is removed.
        if (viewTreeObserver != null) {
            if (!viewTreeObserver.isAlive()) {
                viewTreeObserver = getViewTreeObserver();
            }

            viewTreeObserver.removeGlobalOnLayoutListener(this);
            viewTreeObserver = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OverflowMenuAdapter.OverflowAction item = (OverflowMenuAdapter.OverflowAction) adapter.getItem(position);

        if (item != null) {
            // The popup closes before the event is posted, so subscribers reacting to the action
            // see the menu already gone.
            dismiss();

            RenlabexApp.getEventBus().post(new OverflowMenuActionEvent(item));
        }
    }

    @Override
    public void onGlobalLayout() {
        // A layout pass that hides the button closes the popup. Otherwise, calling show() again
        // updates an open popup's position to follow the moved anchor.
        if (isShowing()) {
            if (!isShown()) {
                dismiss();
            } else if (isShowing()) {
                popupWindow.show();
            }
        }
    }
}
