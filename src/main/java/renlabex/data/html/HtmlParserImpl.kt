package renlabex.data.html

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned

import java.io.StringReader
import java.util.LinkedList
import java.util.Locale

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.api.entity.TitleBlockStyles
import renlabex.data.html.spanner.TagSpanner
import renlabex.utility.extension.htmlEncode
import renlabex.utility.extension.getIntColorFromHex

import timber.log.Timber

/**
 * An HtmlParserImpl is responsible for parsing HTML into {@link android.text.Spanned} objects, using an
 * XmlPullParser. If parsing fails it falls back to {@link android.text.Html}.
 */
internal class HtmlParserImpl(
    private val storyStyleProvider: StoryStyleProvider,
) : HtmlParser {

    /**
     * Takes a story title, and styles, then returns the {@link android.text.Spanned}, to their respective spans.
     */
    override fun storyTitleToSpanned(
        context: Context,
        titleString: String,
        titleStyles: TitleBlockStyles?,
    ): Spanned {
        // The title is plain text, so it is encoded before being wrapped in markup; "<" in a title
        // stays text.
        val builder = StringBuilder(titleString.htmlEncode)
        builder.insert(0, "<span class=\"wysiwyg-font-size-title\">")
            .append("</span>")

        if (titleStyles != null) {
            val fontColor = titleStyles.fontColor
                ?.getFilteredTitleColor()
            // A colour is applied only when it is not on the filtered list and is saturated
            // enough; near-grey colours are dropped.
            if (fontColor != null && fontColor.getIntColorFromHex()?.getNilWhenTooGreyForAlex() != null) {
                builder.insert(0, "<color value=\"${fontColor}\">")
                    .append("</color>")
            }

            // Only left, right and center map to a class; any other value leaves the alignment
            // unset.
            val textAlignClass = when (titleStyles.textAlign) {
                "left" -> "wysiwyg-text-align-left"
                "right" -> "wysiwyg-text-align-right"
                "center" -> "wysiwyg-text-align-center"
                else -> null
            }

            if (textAlignClass != null) {
                builder.insert(0, "<span class=\"${textAlignClass}\">")
                    .append("</span>")
            }

            // Only a font family the provider supports is used; otherwise no font tag is added.
            val fontFamily = titleStyles.fontFamily?.let { storyStyleProvider.findFirstSupportedFontFamily(it) }
            if (fontFamily != null) {
                builder.insert(0, "<font name=\"${fontFamily}\">")
                    .append("</font>")
            }

            // Each insert wraps the previous markup, so the tag added last ends up outermost.
            titleStyles.fontStyle?.let { fontStyle ->
                if (fontStyle in listOf("italic", "oblique")) {
                    builder.insert(0, "<i>").append("</i>")
                }
            }

            titleStyles.fontWeight?.let { fontWeight ->
                if (fontWeight.startsWith("bold") || (fontWeight.toIntOrNull() ?: 0) >= 700) {
                    builder.insert(0, "<b>").append("</b>")
                }
            }
        }

        return parseHtml(context, builder.toString(), true)
    }

    /**
     * Takes story html, and styles, then returns the {@link android.text.Spanned}, to their respective spans.
     */
    override fun storyHtmlToSpanned(
        context: Context,
        htmlString: String,
        textStyles: TextBlockStyles?,
    ): Spanned {
        // The pull parser needs well-formed XML, so void "<br>" tags are self-closed first.
        val builder = StringBuilder(htmlString.replace("<br>", "<br/>"))
        val fontFamily = textStyles?.fontFamily?.let { storyStyleProvider.findFirstSupportedFontFamily(it) }
        if (textStyles != null && fontFamily != null) {
            builder.insert(0, "<font name=\"${fontFamily}\">")
                .append("</font>")
        }

        return parseHtml(context, builder.toString(), false)
    }

    /**
     * Takes in user's formatted html display name and returns the {@link android.text.Spanned}.
     */
    override fun userDisplayNameToSpanned(context: Context, htmlString: String): Spanned {
        return parseHtml(context, htmlString, false)
    }

    /**
     * Takes an html string body and returns the {@link android.text.Spanned}, applying styles with matching tags.
     */
    private fun parseHtml(context: Context, html: String, forTitle: Boolean): Spanned {
        try {
            val parser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
            // A single root element is required for the input to parse as one XML document.
            val reader = StringReader("<html>${html}</html>")
            parser.setInput(reader)


            // The final goal is to collect a list of all the spans, along with their text ranges.
            val builder = SpannableStringBuilder()

            // Default spans are created before parsing and later fill only the gaps left by the
            // tag spans.
            val defaultSpans = storyStyleProvider.createDefaultSpans(context, forTitle)

            val tagSpanners = storyStyleProvider.createTagSpanners(context)

            val definedTags = tagSpanners.keys

            // Open tags with their text start position and attributes, so each end tag can be matched to its
            // start tag.
            val lastSeenTagStartIndices = LinkedList<Triple<String, Int, Map<String, String>>>()

            var event = parser.next()

            while (event != XmlPullParser.END_DOCUMENT) {

                when (event) {
                    XmlPullParser.START_TAG ->
                        parser.name.lowercase(Locale.ROOT).let { tagName ->
                            if (tagName in definedTags) {
                                val attributes = HashMap<String, String>().apply {
                                    for (index in 0 until parser.attributeCount) {
                                        put(parser.getAttributeName(index), parser.getAttributeValue(index))
                                    }
                                }
                                // Stores the text length when the tag opens, so the span covers
                                // the text appended until the matching end tag.
                                lastSeenTagStartIndices.add(Triple(tagName, builder.length, attributes))
                            }
                        }

                    XmlPullParser.TEXT ->
                        builder.append(parser.text)

                    XmlPullParser.END_TAG ->
                        parser.name.lowercase(Locale.ROOT).let { tagName ->
                            if (tagName in definedTags) {
                                // Defined tags must nest properly; a mismatch throws here and
                                // parsing falls back to Html.fromHtml.
                                check(lastSeenTagStartIndices.isNotEmpty() && lastSeenTagStartIndices.last().first == tagName) {
                                    "Unexpected tagName when ending tag $tagName"
                                }
                                lastSeenTagStartIndices.removeAt(lastSeenTagStartIndices.size - 1)
                                    .let { (tagName, start, attributes) ->
                                        tagSpanners[tagName]?.apply {
                                            // Attributes are looked up lazily, so a missing
                                            // attribute gives null to the spanner.
                                            tagSpan({ attributes[it] }, start, builder.length, builder)
                                        }
                                    }
                            }
                        }
                }
                event = parser.next()
            }

            // Apply the default spans to the parsed text.
            defaultSpans.forEach { defaultSpan ->
                val spanClassType = defaultSpan.javaClass
                // Collects the ranges of the text covered by spans of the default span's class.
                val ranges = buildList<IntRange> {
                    var currentStart = 0

                    while (currentStart < builder.length) {
                        val currentEnd =
                            builder.nextSpanTransition(currentStart, builder.length, spanClassType)
                        val spans = builder.getSpans(currentStart, currentEnd, spanClassType).toList()
                        if (spans.isNotEmpty()) add(currentStart until currentEnd)
                        currentStart = currentEnd
                    }
                }
                if (ranges.isEmpty()) {
                    // When no span of the class is found, the default span covers the whole
                    // text.
                    builder.setSpan(defaultSpan, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    val rangesIterator = ranges.toMutableList()
                    var spanStart = 0
                    var spanEnd = 0
                    // The loop stops once every range has been passed or the end of the text is
                    // reached.
                    while (rangesIterator.isNotEmpty() && spanEnd < builder.length) {
                        val currentStart = rangesIterator.first()
                        if (currentStart.first == spanEnd) {
                            if (spanStart != spanEnd) {
                                builder.setSpan(defaultSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            spanStart = currentStart.last + 1
                            spanEnd = spanStart
                            rangesIterator.removeFirst()
                        } else {
                            spanEnd++
                        }
                    }
                    // Add the last range.

                    if (spanStart != builder.length) {
                        builder.setSpan(defaultSpan, spanStart, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }

            return builder

        } catch (e: Exception) {
            // Any failure, including a nesting error or malformed XML, is logged and returns the
            // platform parse.
            Timber.e(e, "Encountered error parsing story html $html")
            return Html.fromHtml(html)
        }
    }
}
