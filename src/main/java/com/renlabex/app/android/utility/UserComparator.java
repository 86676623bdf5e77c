/*
 * Orders users by sort name, ignoring case and placing users with a null sort name first.
 */
package com.renlabex.app.android.utility;

import com.renlabex.app.android.model.User;

import java.util.Comparator;

public class UserComparator implements Comparator<User> {

    @Override
    public int compare(User user, User user2) {
        // The same reference, including both names null, compares equal. Otherwise "alice" vs
        // "Bob" gives a negative result.
        if (user.internal_sortName == user2.internal_sortName) {
            return 0;
        }
        if (user.internal_sortName == null) {
            return -1;
        }
        if (user2.internal_sortName == null) {
            return 1;
        }
        return user.internal_sortName.compareToIgnoreCase(user2.internal_sortName);
    }
}
