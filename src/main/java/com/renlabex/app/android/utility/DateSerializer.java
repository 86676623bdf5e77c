/*
 * A Gson adapter that reads dates in one of three forms and writes them in one. Each method is
 * synchronized because the SimpleDateFormat instances are shared and are not thread-safe.
 */
package com.renlabex.app.android.utility;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {
  /**
   * Tried in order: a full timestamp with a numeric zone offset, then a date alone.
   */
  private final DateFormat[] DATE_FORMATS = new DateFormat[] {
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US),
      new SimpleDateFormat("yyyy-MM-dd", Locale.US),
  };

  @Override
  public synchronized Date deserialize(JsonElement json, Type type, JsonDeserializationContext context)
      throws JsonParseException {

    final String dateString = json.getAsString();
    for (final DateFormat dateFormat : DATE_FORMATS) {
      try {
        return dateFormat.parse(dateString);
      } catch (ParseException ignored) {
      }
    }

    // Fall back to a timestamp in seconds
    try {
      // Converts seconds to milliseconds, so 1500 becomes 1,500,000 ms. A non-numeric string
      // throws here and is rethrown as JsonParseException.
      final long millis = json.getAsLong() * 1000;
      return new Date(millis);
    } catch (Exception e) {
      throw new JsonParseException(e);
    }
  }

  @Override
  public synchronized JsonElement serialize(Date src, Type type, JsonSerializationContext context) {
    // Always writes the first, full format, so a date-only input comes back with a time and zone.
    return new JsonPrimitive(DATE_FORMATS[0].format(src));
  }
}
