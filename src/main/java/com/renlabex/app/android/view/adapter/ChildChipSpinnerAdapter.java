/*
 * Spinner adapter for picking a child, showing each child as a chip with a photo and a name. With
 * no children it still reports one row, drawn as an empty-state label with the image hidden and no
 * child attached. Tapping a chip that has a child sends a back key press through the root view and
 * posts a SelectChildEvent for that child on the app event bus. The list is sorted with
 * ChildComparator each time a data change is notified.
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

import com.squareup.picasso.Picasso;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.SelectChildEvent;
import com.renlabex.app.android.model.Child;
import com.renlabex.app.android.utility.ChildComparator;

import java.util.Collections;

public class ChildChipSpinnerAdapter extends CreateSpinnerAdapter<Child> {

  public ChildChipSpinnerAdapter(Context context) {
    super(context);
  }

  /**
   * With an empty list this returns 1 while super.getCount() is 0. getItem and getView therefore
   * test super.getCount() to recognise the placeholder row.
   */
  @Override public int getCount() {
    return Math.max(super.getCount(), 1);
  }

  @Override public Child getItem(int position) {
    if (super.getCount() > 0) {
      return super.getItem(position);
    } else {
      return null;
    }
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_chip, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    if (super.getCount() > 0) {
      Child child = getItem(position);
      holder.child = child;
      final String childName;
      // A null last name shows the first name alone and a null first name shows the last name
      // alone. Otherwise the two parts are joined with one space.
      if (child.lastName == null) {
        childName = child.firstName;
      } else if (child.firstName == null) {
        childName = child.lastName;
      } else {
        childName = child.firstName + " " + child.lastName;
      }
      holder.childName.setText(childName);
      holder.imageView.setVisibility(View.VISIBLE);
      Picasso.with(getContext())
          .load(child.imageUrl)
          .placeholder(R.drawable.placeholder_grid_image_view)
          .fit().centerCrop().into(holder.imageView);
    } else {
      holder.child = null;
      holder.childName.setText(R.string.create_child_spinner_empty);
      holder.imageView.setVisibility(View.GONE);
    }
    return convertView;
  }

  @Override public void notifyDataSetChanged() {
    // Items added through add or addAll stay in insertion order until notifyDataSetChanged is
    // called and sorts the list in place.
    Collections.sort(getData(), new ChildComparator());
    super.notifyDataSetChanged();
  }

  public static class ViewHolder {
    ImageView imageView;
    TextView childName;
    private Child child;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    public void onClick() {
      // The placeholder row has no child, so tapping it does nothing.
      if (child != null) {
        View view = imageView.getRootView();
        // A down and up pair of back key events goes to the root view before the selection event
        // is posted.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        RenlabexApp.getEventBus().post(new SelectChildEvent(child));
      }
    }
  }
}
