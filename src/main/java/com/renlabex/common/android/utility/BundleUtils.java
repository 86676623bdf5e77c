/*
 * Builds a Bundle from key/value pairs, choosing the typed put method from the value's runtime
 * class. The first matching instanceof branch wins, so the order of the checks decides which
 * method is used. A null value throws before anything is written for that pair, and a value whose
 * type has no matching branch throws IllegalArgumentException.
 */
package com.renlabex.common.android.utility;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;

import com.renlabex.common.android.model.tuple.Tuple2;

public final class BundleUtils {
  private BundleUtils() {}

  /**
   * With no arguments, an empty Bundle is returned. A repeated key keeps the value from the later
   * pair, because each put replaces the earlier entry.
   */
  public static Bundle asBundle(Tuple2<String, ?>... elements) {
    Bundle result = new Bundle();

    for (Tuple2<String, ?> element : elements) {
      // Nulls are rejected because none of the instanceof tests would match them; the message
      // includes the whole pair so the key is visible.
      if (element.second == null) throw new NullPointerException("value == " + element);

      if (element.second instanceof String) {
        result.putString(element.first, (String) element.second);
      } else if (element.second instanceof Integer) {
        result.putInt(element.first, (Integer) element.second);
      } else if (element.second instanceof Bundle) {
        result.putBundle(element.first, (Bundle) element.second);
      } else if (element.second instanceof Parcelable) {
        result.putParcelable(element.first, (Parcelable) element.second);
      } else if (element.second instanceof Short) {
        result.putShort(element.first, (Short) element.second);
      } else if (element.second instanceof Long) {
        result.putLong(element.first, (Long) element.second);
      } else if (element.second instanceof Float) {
        result.putFloat(element.first, (Float) element.second);
      } else if (element.second instanceof Double) {
        result.putDouble(element.first, (Double) element.second);
      } else if (element.second instanceof Boolean) {
        result.putBoolean(element.first, (Boolean) element.second);
      } else if (element.second instanceof CharSequence) {
        result.putCharSequence(element.first, (CharSequence) element.second);
      } else if (element.second instanceof boolean[]) {
        result.putBooleanArray(element.first, (boolean[]) element.second);
      } else if (element.second instanceof byte[]) {
        result.putByteArray(element.first, (byte[]) element.second);
      } else if (element.second instanceof String[]) {
        result.putStringArray(element.first, (String[]) element.second);
      } else if (element.second instanceof CharSequence[]) {
        result.putCharSequenceArray(element.first, (CharSequence[]) element.second);
      } else if (element.second instanceof Parcelable[]) {
        result.putParcelableArray(element.first, (Parcelable[]) element.second);
      } else if (element.second instanceof int[]) {
        result.putIntArray(element.first, (int[]) element.second);
      } else if (element.second instanceof long[]) {
        result.putLongArray(element.first, (long[]) element.second);
      } else if (element.second instanceof Byte) {
        result.putByte(element.first, (Byte) element.second);
      } else if (element.second instanceof Size) {
        result.putSize(element.first, (Size) element.second);
      } else if (element.second instanceof SizeF) {
        result.putSizeF(element.first, (SizeF) element.second);
      } else {
        // For example, a List or a char[] value ends up here.
        throw new IllegalArgumentException("Cannot put " + element.second + " into bundle");
      }
    }

    return result;
  }
}
