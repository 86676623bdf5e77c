/*
 * Turns a Date or epoch milliseconds into PrettyTime's relative wording in US English, using one
 * shared formatter.
 */
package com.renlabex.app.android.utility;

import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class DateFormatter {
  private static final PrettyTime FORMATTER = new PrettyTime(Locale.US);

  public static String format(final Date date) {
    return FORMATTER.format(date);
  }

  public static String format(final long timeInMilliseconds) {
    return FORMATTER.format(new Date(timeInMilliseconds));
  }
}
