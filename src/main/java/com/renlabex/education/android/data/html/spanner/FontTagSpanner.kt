/*
 * Sets a custom typeface span over a "font" tag's range. The typeface named by the tag's "name"
 * attribute is loaded through the shared StoryTypefaces cache.
 */
package com.renlabex.education.android.data.html.spanner

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.renlabex.common.android.view.text.CustomTypefaceSpan
import com.renlabex.education.android.data.html.StoryTypefaces
import timber.log.Timber

class FontTagSpanner(private val context: Context, private val storyTypefaces: StoryTypefaces) :
    TagSpanner {

    override val tagName = "font"

    override fun tagSpan(
        attributeAccessor: (String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        attributeAccessor("name")?.let {
            if (it.isBlank()) return@let
            // A blank name is skipped silently. Any other failure, including the
            // IllegalArgumentException StoryTypefaces throws for an unknown family, is logged and
            // leaves the range without a font span, so no exception escapes this method.
            try {
                val typeface = storyTypefaces.createTypeface(context, it)
                stringBuilder.setSpan(
                    CustomTypefaceSpan(typeface),
                    startTag,
                    endTag,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to parse font $it")
            }
        }
    }

}
