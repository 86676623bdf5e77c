/*
 * Orders children by first name, ignoring case, and puts null names first.
 */
package com.renlabex.app.android.utility;

import com.renlabex.app.android.model.Child;

import java.util.Comparator;

public class ChildComparator implements Comparator<Child> {
  @Override
  public int compare(Child lhs, Child rhs) {
    // Catches the same String object or both null; equal text in separate objects still compares
    // equal below.
    if (lhs.firstName == rhs.firstName) {
      return 0;
    }

    if (lhs.firstName == null) {
      return -1;
    }

    if (rhs.firstName == null) {
      return 1;
    }

    return lhs.firstName.compareToIgnoreCase(rhs.firstName);
  }
}
