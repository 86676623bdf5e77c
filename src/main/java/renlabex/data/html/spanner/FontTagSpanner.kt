/*
 * Sets a custom typeface on the text of a "font" element. StoryTypefaces builds the typeface from
 * the element's "name" attribute and the stored context, and a CustomTypefaceSpan carries it over
 * the range.
 */
package renlabex.data.html.spanner

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import renlabex.data.html.StoryTypefaces
import renlabex.ui.CustomTypefaceSpan
import timber.log.Timber

class FontTagSpanner(
    private val context: Context,
    private val storyTypefaces: StoryTypefaces
) : TagSpanner {

    override val tagName = "font"

    override fun tagSpan(
        attributeAccessor: (name: String) -> String?,
        startTag: Int,
        endTag: Int,
        stringBuilder: SpannableStringBuilder
    ) {
        // A missing or blank name leaves the range unstyled. The return exits tagSpan itself,
        // because let is inline.
        attributeAccessor("name")?.let { fontName ->
            if (fontName.isBlank()) return

            // Any exception from building the typeface is logged and not rethrown. The range then
            // keeps its current font.
            try {
                val font = storyTypefaces.createTypeface(context, fontName)
                stringBuilder.setSpan(CustomTypefaceSpan(font), startTag, endTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                Timber.e(e, "Failed to parse font $fontName")
            }
        }
    }
}
