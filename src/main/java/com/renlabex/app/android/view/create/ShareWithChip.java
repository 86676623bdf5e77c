/*
 * Shows one chosen recipient as a card with a picture and a name. Tapping its button posts a
 * RemoveShareWithEvent carrying that user on the app event bus rather than removing the chip
 * directly. setUser may run before inflation has finished, so it stores the user and skips any
 * null views, and onFinishInflate calls it again once the views are bound.
 */
package com.renlabex.app.android.view.create;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.RemoveShareWithEvent;
import com.renlabex.app.android.model.SymbolicUser;
import com.renlabex.app.android.model.User;
import com.renlabex.app.android.view.RoundedCornerTransformation;

public class ShareWithChip extends CardView {

    ImageView image;
    TextView userName;

    private User user;

    public ShareWithChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        if (user != null) {
            setUser(user);
        }
    }

    public void setUser(User user) {
        this.user = user;

        // The chip's view tag is a group header's symbolicId, or for a regular user the numeric id
        // boxed as an Integer, so any lookup by tag must use the matching type.
        setTag(user instanceof SymbolicUser ? ((SymbolicUser)user).symbolicId : Integer.valueOf(user.id));

        if (image != null) {
            RequestCreator creator = Picasso.with(getContext()).load(user.imageUrl)
                    .placeholder(R.drawable.placeholder_grid_image_view)
                    .fit()
                    .centerCrop();

            // In Android Pre-L, no rounded corners are available
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                int cornerRadius = getResources().getDimensionPixelSize(R.dimen.card_corner_radius);
                creator.transform(new RoundedCornerTransformation(cornerRadius));
            }

            creator.into(image);
        }

        if (userName != null) {
            userName.setText(user.name);
        }
    }

    public void onClick() {
        RenlabexApp.getEventBus().post(new RemoveShareWithEvent(user));
    }
}
