/*
 * Shows learning tags as chip rows and always reports at least one row. With no tags, that single
 * row shows a placeholder string and has no tag attached, so clicking it does nothing. Sorting
 * happens in notifyDataSetChanged, so callers must call it after changing the data. A click on a
 * real tag synthesises a Back press on the root view and posts a SelectValvoLiaEvent.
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
import com.renlabex.app.android.event.SelectValvoLiaEvent;
import com.renlabex.app.android.model.ValvoLia;
import com.renlabex.app.android.utility.ValvoLiaComparator;

import java.util.Collections;

/**
 * Class for displaying the learning tag simple chip item
 */
public class LearningTagsChipSpinnerAdapter extends CreateSpinnerAdapter<ValvoLia> {
  public LearningTagsChipSpinnerAdapter(Context context) {
    super(context);
  }

  @Override public int getCount() {
    // Example: with 0 tags this returns 1, so the spinner still draws one row for the empty text;
    // with 3 tags it returns 3.
    return Math.max(super.getCount(), 1);
  }

  @Override public ValvoLia getItem(int position) {
    // Checks the real count from the superclass, not the padded one, so the placeholder row at
    // position 0 gets null instead of a failed lookup.
    if (super.getCount() > 0) {
      return super.getItem(position);
    } else {
      return null;
    }
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      LayoutInflater mInflater = LayoutInflater.from(getContext());
      convertView = mInflater.inflate(R.layout.spinner_chip, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // The branch follows the real count. Clearing holder.tag in the empty case matters because a
    // recycled row may still hold a tag from earlier data.
    if (super.getCount() > 0) {
      ValvoLia tag = getItem(position);
      holder.tag = tag;
      holder.childName.setText(tag.name);
    } else {
      holder.tag = null;
      holder.childName.setText(R.string.create_learning_tags_spinner_empty);
    }
    return convertView;
  }

  @Override public void notifyDataSetChanged() {
    // Sorts the list that getData returns with ValvoLiaComparator before observers are told, so
    // redrawn rows appear in comparator order.
    Collections.sort(getData(), new ValvoLiaComparator());
    super.notifyDataSetChanged();
  }

  public static class ViewHolder {
    ImageView imageView;
    TextView childName;
    private ValvoLia tag;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
      // The image is hidden once, when the holder is created; getView never shows it again.
      imageView.setVisibility(View.GONE);
    }

    public void onClick() {
      if (tag != null) {
        // Takes the root view from imageView; imageView is still bound even though it is hidden.
        View rootView = imageView.getRootView();
        rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        RenlabexApp.getEventBus().post(new SelectValvoLiaEvent(tag));
      }
    }
  }
}
