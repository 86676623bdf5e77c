package com.renlabex.education.android.data.html

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import com.renlabex.common.android.data.api.entity.TitleBlockStyles
import com.renlabex.common.android.data.util.htmlEncode
import com.renlabex.common.android.utility.extension.intColorFromHex
import java.io.StringReader
import java.util.LinkedList
import timber.log.Timber
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class HtmlParserImpl(private val storyStyleProvider: StoryStyleProvider) : HtmlParser {

    override fun storyHtmlToSpanned(
        context: Context,
        htmlString: String,
        textStyles: TextBlockStyles?,
    ): Spanned {
        // Bare br tags would break the XML pull parser, so they are closed before parsing.
        val builder = StringBuilder(htmlString.fixBrTags())
        textStyles?.fontFamily
            ?.let { storyStyleProvider.findFirstSupportedFontFamily(it) }
            ?.let { builder.wrap("<font name=\"$it\">", "</font>") }
        return builder.toString().parseHtml(context, false)
    }

    override fun storyTitleToSpanned(
        context: Context,
        titleString: String,
        titleStyles: TitleBlockStyles?,
    ): Spanned {
        // Titles are plain text, so they are HTML-encoded first; otherwise a title containing "<"
        // would be read as markup.
        val builder = StringBuilder(titleString.htmlEncode)
        builder.wrap("<span class=\"wysiwyg-font-size-title\">", "</span>")
        // Each wrap encloses everything added before it, so the tag added last ends up outermost.
        if (titleStyles != null) {
            // skip the default brand colors and colors that are too grey
            titleStyles.fontColor?.filteredTitleColor?.let { colorString ->
                if (colorString.intColorFromHex?.nilWhenTooGreyForAlex != null) {
                    builder.wrap("<color value=\"$colorString\">", "</color>")
                }
            }

            val alignClass = when (titleStyles.textAlign) {
                "right" -> "wysiwyg-text-align-right"
                "left" -> "wysiwyg-text-align-left"
                "center" -> "wysiwyg-text-align-center"
                else -> null
            }
            if (alignClass != null) {
                builder.wrap("<span class=\"$alignClass\">", "</span>")
            }

            titleStyles.fontFamily
                ?.let { storyStyleProvider.findFirstSupportedFontFamily(it) }
                ?.let { builder.wrap("<font name=\"$it\">", "</font>") }

            val fontStyle = titleStyles.fontStyle
            // Only exact lowercase values match; "Italic" would not apply italics.
            if (fontStyle != null && listOf("italic", "oblique").contains(fontStyle)) {
                builder.wrap("<i>", "</i>")
            }

            val fontWeight = titleStyles.fontWeight
            if (fontWeight != null) {
                // Accepts named weights such as "bold" or "bolder", or numeric weights of 700 and
                // up; a non-numeric value like "normal" counts as 0.
                if (fontWeight.startsWith("bold") || (fontWeight.toIntOrNull() ?: 0) >= 700) {
                    builder.wrap("<b>", "</b>")
                }
            }
        }
        return builder.toString().parseHtml(context, true)
    }

    override fun userDisplayNameToSpanned(
        context: Context,
        htmlString: String,
    ): Spanned = htmlString.parseHtml(context, false)

    /**
     * Converts the <br> tags (without Xml closing `/`) to <br/> so the
     * XML pull parser can read them
     */
    private fun String.fixBrTags() = replace("<br>", "<br/>")

    /**
     * Parses the string as XML, applying the spans of the tag spanner matching
     * each supported tag, then the default spans. Falls back to [Html.fromHtml] on error.
     * @param isTitle should the default title spans be used?
     */
    private fun String.parseHtml(
        context: Context,
        isTitle: Boolean,
    ): Spanned {
        try {
            val parser = XmlPullParserFactory.newInstance()
                .newPullParser()
            // The string is wrapped in a single root element, because XML requires one root and
            // story HTML may have several top-level nodes.
            parser.setInput(StringReader("<html>$this</html>"))
            val internalBuilder = SpannableStringBuilder()
            val defaultNativeSpanToApply = storyStyleProvider.createDefaultSpans(context, isTitle)
            val tagSpanners = storyStyleProvider.createTagSpanners(context)
            val tagSetToHandle = tagSpanners.keys
            // (TAGNAME to (startIndex to attributes))
            val tagsStarted = LinkedList<Triple<String, Int, Map<String, String>>>()

            /**
             * Step by step, assign spans on the character ranges which are
             * contained in [tagSpanners]
             **/
            var eventType = parser.next()
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        // All lower case, since this is how we check it matches the set
                        // of tag strings
                        val tagName = parser.name.lowercase()
                        // Unsupported tags are skipped, but their text is still appended by the
                        // TEXT branch.
                        if (tagSetToHandle.contains(tagName)) {
                            // add to queue but don't apply spans until we hit the end tag
                            val startIndex = internalBuilder.length
                            val attributes = HashMap<String, String>()
                            for (n in 0 until parser.attributeCount) {
                                val attrKey = parser.getAttributeName(n)
                                attributes[attrKey] = parser.getAttributeValue(n)
                            }
                            // Start index is the text length at the open tag, so the span covers
                            // all text appended until the matching close tag.
                            tagsStarted.add(Triple(tagName, startIndex, attributes))
                        }
                    }

                    XmlPullParser.END_TAG -> {
                        val tagName = parser.name.lowercase()
                        if (tagSetToHandle.contains(tagName)) {
                            /**
                             * When we pull out an end tag, we check that we last added the same start tag
                             * If we don't pass that test we can't support it
                             */
                            if (tagsStarted.isEmpty() || tagsStarted.last.first != tagName) {
                                throw IllegalStateException("Unexpected tagName when ending tag $tagName")
                            }
                            // get the index of this tag and compose the spannable with whatever tag matches the start tag
                            val (startTagName, startIndex, startAttrs) = tagsStarted.removeLast()
                            // Attributes are passed as a lookup function, so missing attributes
                            // read as null.
                            tagSpanners[startTagName]?.tagSpan(startAttrs::get, startIndex, internalBuilder.length, internalBuilder)
                        }
                    }

                    XmlPullParser.TEXT -> internalBuilder.append(parser.text)
                }
                eventType = parser.next()
            }
            // Apply each default span outside the ranges covered by spans of the same type,
            // so the spans stay split out instead of being merged
            defaultNativeSpanToApply.forEach { span ->
                val spanClazz = span::class.java
                val nextStartingPoint = LinkedList<IntRange>()
                var startIndex = 0
                // nextSpanTransition returns the limit when no further transition exists, so the
                // loop always ends at the text length.
                while (startIndex < internalBuilder.length) {
                    val endIndex = internalBuilder.nextSpanTransition(startIndex, internalBuilder.length, spanClazz)
                    val indexRange = startIndex until endIndex
                    if (internalBuilder.getSpans(startIndex, endIndex, spanClazz).isNotEmpty()) nextStartingPoint.add(indexRange)
                    // replace the start point for the next loop iteration
                    startIndex = endIndex
                }
                // Empty when no span of the type is found, in which case the span covers the
                // whole text.
                if (nextStartingPoint.isEmpty()) {
                    // just apply this one span in one tranche
                    internalBuilder.setSpan(
                        span,
                        0,
                        internalBuilder.length,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                } else {
                    // apply at each starting block
                    var spannedAt = 0
                    var nextSpanStart = 0
                    // The loop stops once every collected range has been passed.
                    while (nextStartingPoint.isNotEmpty() && spannedAt < internalBuilder.length) {
                        val nextSpanRange = nextStartingPoint.first()
                        if (nextSpanRange.first == spannedAt) {
                            // skip zero length ranges
                            if (nextSpanStart != spannedAt) {
                                internalBuilder.setSpan(span, nextSpanStart, spannedAt, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            // Take off to add the next lot (to after this range)
                            nextSpanStart = nextSpanRange.last + 1
                            // match up where we are
                            spannedAt = nextSpanStart
                            nextStartingPoint.removeFirst()
                        } else {
                            // nothing to do yet, try the next char
                            spannedAt++
                        }
                    }
                    // add the final span, to the end of the chars
                    if (nextSpanStart != internalBuilder.length) {
                        internalBuilder.setSpan(span, nextSpanStart, internalBuilder.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }

            return internalBuilder
        } catch (e: Exception) {
            // Any parse or span failure is logged and the platform parser is used instead, so
            // styling from the tag spanners is lost.
            Timber.e(e, "Encountered error parsing story html $this")
            return Html.fromHtml(this)
        }
    }

    /**
     * Wraps the current content in the given opening and closing tags
     */
    private fun StringBuilder.wrap(
        openTag: String,
        closeTag: String,
    ) {
        // Inserting at index 0 puts the open tag before all existing content, e.g. "x" with b
        // becomes "<b>x</b>".
        insert(0, openTag).append(closeTag)
    }
}
