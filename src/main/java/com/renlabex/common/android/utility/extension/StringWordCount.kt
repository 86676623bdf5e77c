/*
 * Counts words as regex matches in the string.
 */
package com.renlabex.common.android.utility.extension

import java.util.regex.Pattern

val String.wordCount: Int
  get() {
    // A run of word characters or apostrophes counts once, so "don't stop" gives 2, while each
    // ideograph in these ranges counts alone.
    val matcher = Pattern.compile("[\\w']+|[\\u3400-\\u4DB5\\u4E00-\\u9FCC]").matcher(this)
    var matches = 0
    while (matcher.find()) matches++
    return matches
  }
