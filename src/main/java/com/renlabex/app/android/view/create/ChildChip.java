/*
 * A card that shows one child's photo and name and sends a removal request when its button is
 * clicked. setChild may run before inflation, while the bound views are still null. In that case
 * it only stores the child, and onFinishInflate applies it again after binding. The tag set to the
 * child's id lets a parent layout locate this card with findViewWithTag.
 */
package com.renlabex.app.android.view.create;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.RemoveChildEvent;
import com.renlabex.app.android.model.Child;
import com.renlabex.app.android.view.RoundedCornerTransformation;

public class ChildChip extends CardView {

    @Bind(R.id.image)
    ImageView image;

    @Bind(R.id.text_view)
    TextView childName;

    private Child child;

    public ChildChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        if (null != child) { // the data was set before the views were inflated
            setChild(child);
        }
    }

    public void setChild(Child child) {
        this.child = child;
        // The child's id becomes the view tag, which the chip layout uses to find this card when
        // removing.
        setTag(child.id);

        if (null != image) {
            RequestCreator creator = Picasso.with(getContext())
                    .load(child.imageUrl)
                    .placeholder(R.drawable.placeholder_grid_image_view)
                    .fit()
                    .centerCrop();

            // Below Lollipop the image bitmap itself gets rounded corners matching the card
            // radius.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                int radius = getResources().getDimensionPixelSize(R.dimen.card_corner_radius);
                creator.transform(new RoundedCornerTransformation(radius));
            }

            creator.into(image);
        }

        if (null != childName) {
            // A null or empty first name falls back to the last name.
            String name = (child.firstName != null && !"".equals(child.firstName)) ? child.firstName : child.lastName;
            childName.setText(name);
        }
    }

    @OnClick(R.id.button)
    public void onClick() {
        // Posts the stored child on the app event bus; whoever handles RemoveChildEvent does the
        // actual removal.
        RenlabexApp.getEventBus().post(new RemoveChildEvent(child));
    }
}
