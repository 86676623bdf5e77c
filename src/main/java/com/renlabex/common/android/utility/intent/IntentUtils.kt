/*
 * Builds a debug string for an Intent: its URI form plus a bracketed entry for each extra that is
 * null or Parcelable.
 */
package com.renlabex.common.android.utility.intent

import android.content.Intent
import android.os.Parcelable

val Intent.debugInfo: String get() {
	var debugString = toUri(0)
	extras?.run {
		keySet()?.forEach { key ->
			val value = this[key]
			debugString += when {
				value == null -> ";[$key=NULL]"
				value is Parcelable -> ";[$key=$value]"
				else -> ""
			}
		}
	}
	return debugString
}
