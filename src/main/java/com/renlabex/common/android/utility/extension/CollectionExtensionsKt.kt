/*
 * Joins text items into a sentence, using a different connector before the last item.
 */
package com.renlabex.common.android.utility.extension

import android.content.Context

import com.renlabex.common.android.R

fun Collection<CharSequence>.joinedSentence(separator: String, lastSeparator: String) = when {
    // With ", " and " and ", [a, b, c] gives "a, b and c", [a, b] gives "a and b", and an empty
    // collection gives "".
    this.size <= 2 -> joinToString(separator = lastSeparator)
    else -> toList().dropLast(1).joinToString(separator = separator) + lastSeparator + last()
}

fun Collection<CharSequence>.defaultJoinedSentence(context: Context): String = joinedSentence(
        context.getString(R.string.joined_separator),
        context.getString(R.string.joined_last_separator)
)
