/*
 * Shows one ValvoLia as a card labelled with its name, and tapping its button posts a
 * RemoveValvoLiaEvent carrying it on the app event bus. As with ShareWithChip, setValvoLia can run
 * before inflation, and onFinishInflate applies it again once name is bound.
 */
package com.renlabex.app.android.view.create;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.RemoveValvoLiaEvent;
import com.renlabex.app.android.model.ValvoLia;

public class ValvoLiaChip extends CardView {

    TextView name;

    private ValvoLia tag;

    public ValvoLiaChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        if (tag != null) {
            setValvoLia(tag);
        }
    }

    public void setValvoLia(ValvoLia tag) {
        this.tag = tag;

        // The view tag gets the item's id, while the private tag field keeps the whole item for
        // the removal event.
        setTag(tag.id);

        if (name != null) {
            name.setText(tag.name);
        }
    }

    public void onClick() {
        RenlabexApp.getEventBus().post(new RemoveValvoLiaEvent(tag));
    }
}
