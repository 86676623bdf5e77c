/*
 * Styles "span" elements only through the class-name lookups it inherits from
 * CombinedSpanTagSpanner.
 */
package renlabex.data.html.spanner

import android.content.Context
import renlabex.data.html.StoryStyleProvider

class SpanTagSpanner(
    context: Context,
    storyStyleProvider: StoryStyleProvider
) : CombinedSpanTagSpanner(context, storyStyleProvider) {

    override val tagName = "span"
}
