/*
 * A card view that tells one optional listener when it is attached to or detached from a window.
 * The listener is called after the superclass has handled the event. Setting a new listener
 * replaces the old one, and null turns the callbacks off.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class ObservableCardView extends CardView {

    public interface OnWindowAttachedListener {
        void onAttachCardToWindow();
        void onDetachCardFromWindow();
    }

    private OnWindowAttachedListener attachedListener;


    public ObservableCardView(Context context) {
        super(context);
    }

    public ObservableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public OnWindowAttachedListener getAttachedListener() {
        return attachedListener;
    }

    public void setAttachedListener(OnWindowAttachedListener listener) {
        attachedListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (attachedListener != null) {
            attachedListener.onAttachCardToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (attachedListener != null) {
            attachedListener.onDetachCardFromWindow();
        }
    }
}
