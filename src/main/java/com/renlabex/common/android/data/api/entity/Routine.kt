/*
 * Each thread lazily gets its own JsonUtils.apiDateFormats array, as DateFormat isn't thread-safe.
 */
package com.renlabex.common.android.data.api.entity

import com.renlabex.common.android.utility.JsonUtils

import java.text.DateFormat

private val DateFormats = object : ThreadLocal<Array<DateFormat>>() {
  override fun initialValue(): Array<DateFormat> = JsonUtils.apiDateFormats()
}
