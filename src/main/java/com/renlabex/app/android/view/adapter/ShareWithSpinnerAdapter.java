/*
 * Shows users to share with as chip rows with an avatar loaded by Picasso, and always reports at
 * least one row. With no users the single row shows placeholder text, hides the avatar and holds
 * no user, so a click does nothing. SymbolicUser entries appear in bold and all others in regular
 * weight. Sorting by UserComparator happens in notifyDataSetChanged. A click synthesises a Back
 * press and posts a SelectShareUserEvent.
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
import com.renlabex.app.android.event.SelectShareUserEvent;
import com.renlabex.app.android.model.SymbolicUser;
import com.renlabex.app.android.model.User;
import com.renlabex.app.android.utility.UserComparator;
import com.renlabex.app.android.view.text.OpenSansTypeface;

import java.util.Collections;

/**
 * Class for displaying the share spinner item
 */
public class ShareWithSpinnerAdapter extends CreateSpinnerAdapter<User> {

  public ShareWithSpinnerAdapter(Context context) {
    super(context);
  }

  @Override public int getCount() {
    // Always return at least 1, so the empty text can be shown while there are no users.
    return Math.max(super.getCount(), 1);
  }

  @Override public User getItem(int position) {
    // Only return the item if it actually exists.
    if (super.getCount() > 0) {
      return super.getItem(position);
    } else {
      return null;
    }
  }

  /**
   * Returns the first user whose id matches, or null if none does. A SymbolicUser is compared by
   * its symbolicId string; other users by their id turned to a string, so "42" matches a user
   * whose id is 42. The id must be non-null, because equals is called on it.
   */
  public User getUserWithId(String id) {
    for (User user : getData()) {
      if (user instanceof SymbolicUser) {
        if (id.equals(((SymbolicUser) user).symbolicId)) {
          return user;
        }
      } else {
        if (id.equals(String.valueOf(user.id))) {
          return user;
        }
      }
    }
    return null;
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

    // The real count decides the branch. Each branch sets the name, typeface, image visibility and
    // holder.user, because a recycled row keeps whatever the previous bind left.
    if (super.getCount() > 0) {
      User user = getItem(position);
      holder.user = user;
      holder.userName.setText(user.name);
      holder.imageView.setVisibility(View.VISIBLE);
      // fit and centerCrop scale the image to the view's measured size; the placeholder shows
      // while loading or when the load fails.
      Picasso.with(getContext())
          .load(user.imageUrl)
          .placeholder(R.drawable.placeholder_grid_image_view)
          .fit()
          .centerCrop()
          .into(holder.imageView);
      // The typeface is set on both branches, so a recycled row that was bold never keeps bold for
      // a plain user.
      if (user instanceof SymbolicUser) {
        holder.userName.setTypeface(OpenSansTypeface.getBold(RenlabexApp.getApplication()));
      } else {
        holder.userName.setTypeface(OpenSansTypeface.getRegular(RenlabexApp.getApplication()));
      }
    } else {
      holder.user = null;
      holder.userName.setText(R.string.create_conversation_share_spinner_empty);
      holder.userName.setTypeface(OpenSansTypeface.getRegular(RenlabexApp.getApplication()));
      holder.imageView.setVisibility(View.GONE);
    }
    return convertView;
  }

  @Override public void notifyDataSetChanged() {
    // Sorts the list that getData returns with UserComparator before observers are told, so the
    // redrawn chips follow comparator order.
    Collections.sort(getData(), new UserComparator());
    super.notifyDataSetChanged();
  }

  public static class ViewHolder {
    ImageView imageView;
    TextView userName;
    private User user;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    public void onClick() {
      // The placeholder row has a null user, so its click does nothing.
      if (user != null) {
        View rootView = imageView.getRootView();
        rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        RenlabexApp.getEventBus().post(new SelectShareUserEvent(user));
      }
    }
  }
}
