/*
 * Creates the auth block sent with an assembly: a fixed key plus an expiry two hours ahead,
 * written as UTC text.
 */
package com.renlabex.app.android.model.transloadit;

import com.renlabex.app.android.model.Model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TransloaditAuth extends Model {
  public String key;
  public String expires;

  public static TransloaditAuth createAuth() {
    final TransloaditAuth auth = new TransloaditAuth();

    auth.key = "YOUR_TRANSLOADIT_AUTH_KEY";
    auth.expires = createTransloaditAuthExpires();

    return auth;
  }

  private static String createTransloaditAuthExpires() {
    final long currentTimeInMilliseconds = new Date().getTime();
    // 1000 * 60 * 60 * 2 is 7,200,000 ms, which fits in int arithmetic before it is added to the
    // long.
    final long expiresTimeInMilliseconds = currentTimeInMilliseconds + (1000 * 60 * 60 * 2);
    final Date expiresDate = new Date(expiresTimeInMilliseconds);
    // The +00:00 suffix is literal pattern text, matching the UTC zone set on the next line.
    final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss+00:00");
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    final String expiresFormattedDate = dateFormat.format(expiresDate);

    return expiresFormattedDate;
  }
}
