/*
 * Shows the signed-in user's name, email and profile picture. It fills them once after inflation,
 * and again on each session update event it receives while attached to a window. Event bus
 * registration follows attachment, so a detached container ignores updates until it is attached
 * again. updateView reads the user from Session on every call.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.SessionDidUpdateEvent;
import com.renlabex.app.android.model.User;
import com.renlabex.app.android.utility.Session;

public class OverflowUserContainer extends RelativeLayout {

    TextView userName;
    TextView userEmail;
    ImageView userImage;

    public OverflowUserContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverflowUserContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        // The views are filled straight after binding, because updateView needs the bound fields
        // to be non-null.
        updateView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration is paired with unregistration on detach, so the bus holds this view only
        // while it is on screen.
        RenlabexApp.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        RenlabexApp.getEventBus().unregister(this);
    }


    private void updateView() {
        User user = Session.getUser();

        // With no user, the views keep whatever they last showed.
        if (user == null) {
            return;
        }

        userName.setText(user.name);
        userEmail.setText(user.email);

        // Without an image URL, no load starts, and the image view keeps its current content.
        if (user.imageUrl != null) {
            Picasso.with(getContext())
                    .load(user.imageUrl)
                    .placeholder(R.drawable.placeholder_navigation_profile)
                    .fit()
                    .centerCrop()
                    .into(userImage);
        }
    }


    @Subscribe
    public void onSessionUpdated(SessionDidUpdateEvent event) {
        updateView();
    }
}
