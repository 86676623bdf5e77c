/*
 * Shows each group as a chip row inflated from the shared spinner chip layout, with the image
 * hidden and the group name as its text. Rows are recycled through a holder stored in the view
 * tag. The holder keeps the group it last displayed, so a click on the row synthesises a Back key
 * press on the root view and posts a SelectGroupEvent for that group on the application event bus.
 */
package com.renlabex.app.android.view.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.SelectGroupEvent;
import com.renlabex.app.android.model.Group;

/**
 * Class for displaying the group simple chip item
 */
public class GroupChipSpinnerAdapter extends CreateSpinnerAdapter<Group> {
  public GroupChipSpinnerAdapter(Context context) {
    super(context);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      LayoutInflater mInflater = LayoutInflater.from(getContext());
      // A new row gets a fresh holder stored as its tag; a recycled row reuses the holder it
      // already has.
      convertView = mInflater.inflate(R.layout.spinner_chip, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    Group group = getItem(position);
    // Rebinding the group on every call keeps the click tied to the row's current position, not to
    // the position it first showed.
    holder.group = group;
    holder.groupName.setText(group.name);
    // The image is hidden on every bind, because group chips show only text.
    holder.imageView.setVisibility(View.GONE);
    return convertView;
  }

  public static class ViewHolder {
    ImageView imageView;
    TextView groupName;
    private Group group;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    public void onClick() {
      // Nothing happens until getView has assigned a group.
      if (group != null) {
        View rootView = groupName.getRootView();
        // A down then up Back key pair on the root view acts as a Back press for whatever window
        // hosts the chip, before the selection is announced.
        rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        RenlabexApp.getEventBus().post(new SelectGroupEvent(group));
      }
    }
  }
}
