/*
 * Turns null into -1; non-null values, e.g. 7, pass through unchanged.
 */
package com.renlabex.education.android.data.service.story.show.comments

internal object MaxInsertionIndexFallback : (Long?) -> Long {
    override fun invoke(value: Long?) = value ?: -1L
}
