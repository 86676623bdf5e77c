/*
 * Applies CombinedSpanTagSpanner's class-based styles to "span" tags over their unchanged range,
 * with no extra handling.
 */
package com.renlabex.education.android.data.html.spanner

import android.content.Context
import com.renlabex.education.android.data.html.StoryStyleProvider

class SpanTagSpanner(
    context: Context,
    storyStyleProvider: StoryStyleProvider
) : CombinedSpanTagSpanner(context, storyStyleProvider) {

    override val tagName = "span"
}
