/*
 * Joins text items into a sentence with a distinct last separator.
 */
package renlabex.utility.extension

import android.content.Context

import renlabex.R

fun Collection<CharSequence>.joinedSentence(
    separator: String,
    lastSeparator: String
): String {
    return when {
        // Up to two items use only lastSeparator; with ", " and " and ", [a, b, c] gives "a, b and
        // c", [a, b] gives "a and b", and empty gives an empty string.
        this.count() <= 2 -> joinToString(lastSeparator)
        else -> this.toList().dropLast(1).joinToString(separator) + lastSeparator + this.last().toString()
    }
}

fun Collection<CharSequence>.defaultJoinedSentence(
    context: Context
): String {
    return joinedSentence(
        separator = context.getString(R.string.joined_separator),
        lastSeparator = context.getString(R.string.joined_last_separator)
    )
}
