/*
 * Builds the tables that turn story HTML classes and tags into Android text spans. Class names map
 * to alignment, color and size factories, and tag names map to TagSpanner instances. Two methods
 * produce the default styling for body or title text. The one StoryTypefaces instance is handed to
 * FontTagSpanner and is also used by findFirstSupportedFontFamily. The paragraph and span spanners
 * receive this provider itself.
 */
package renlabex.data.html

import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan

import com.google.android.material.R

import renlabex.data.html.spanner.BoldTagSpanner
import renlabex.data.html.spanner.ColorTagSpanner
import renlabex.data.html.spanner.FontTagSpanner
import renlabex.data.html.spanner.ItalicTagSpanner
import renlabex.data.html.spanner.ParagraphTagSpanner
import renlabex.data.html.spanner.SpanTagSpanner
import renlabex.data.html.spanner.StrongTagSpanner
import renlabex.data.html.spanner.TagSpanner
import renlabex.data.html.spanner.UnderlineTagSpanner
import renlabex.ui.CustomLineHeightSpan
import renlabex.ui.CustomTypefaceSpan
import renlabex.utility.extension.getIntColorFromHex
import renlabex.utility.view.isNightMode

internal class StoryStyleProviderImpl(private val context: Context) : StoryStyleProvider {

    /**
     * One loader serves both the font tag spanner and the supported-family lookup, so both refer
     * to the same family list and cache.
     */
    private val storyTypefaces = StoryTypefaces()

    /**
     * Each lambda builds a new AlignmentSpan per call; ALIGN_NORMAL and ALIGN_OPPOSITE follow text
     * direction, so left and right swap in right-to-left text.
     */
    override val alignmentStyles: Map<String, StyleProcessor> = buildMap {
        this["wysiwyg-text-align-left"] = { AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL) }
        this["wysiwyg-text-align-center"] = { AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER) }
        this["wysiwyg-text-align-right"] = { AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE) }
    }

    /**
     * Each lambda ignores its argument and reads the constructor's context, so the night-mode
     * check follows that context even when a caller passes another. The !! on each parse relies on
     * these literal hex strings being valid.
     */
    override val spanClasses: Map<String, StyleProcessor> = buildMap {
        this["wysiwyg-color-0"] = { ForegroundColorSpan(adjustedSpanColor("#EA85B6".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-1"] = { ForegroundColorSpan(adjustedSpanColor("#7D7DBB".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-2"] = { ForegroundColorSpan(adjustedSpanColor("#0384A5".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-3"] = { ForegroundColorSpan(adjustedSpanColor("#09B1CF".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-4"] = { ForegroundColorSpan(adjustedSpanColor("#62BC50".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-5"] = { ForegroundColorSpan(adjustedSpanColor("#FFD676".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-6"] = { ForegroundColorSpan(adjustedSpanColor("#FFD676".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-7"] = { ForegroundColorSpan(adjustedSpanColor("#F26E62".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-8"] = { ForegroundColorSpan(adjustedSpanColor("#897657".getIntColorFromHex()!!, context)) }
        // Default text color: unlike the other entries, it skips adjustedSpanColor. It uses the
        // Material dark primary text color in night mode and black otherwise. Both default-style
        // methods read this key.
        this["wysiwyg-color-9"] = {
            val color = if (context.isNightMode()) context.getColor(R.color.m3_dark_default_color_primary_text) else "#000000".getIntColorFromHex()!!
            ForegroundColorSpan(color)
        }
        this["wysiwyg-color-black"] = { ForegroundColorSpan(adjustedSpanColor("#000000".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-gray"] = { ForegroundColorSpan(adjustedSpanColor("#4E5A67".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-red"] = { ForegroundColorSpan(adjustedSpanColor("#FF6E60".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-green"] = { ForegroundColorSpan(adjustedSpanColor("#30CB75".getIntColorFromHex()!!, context)) }
        this["wysiwyg-color-blue"] = { ForegroundColorSpan(adjustedSpanColor("#00B2D0".getIntColorFromHex()!!, context)) }
    }

    /**
     * Each pair is (text size, line height) in pixels converted from sp, so both scale with the
     * user's font size; for example, medium at 2 pixels per sp gives 34 and 48.
     */
    override val spanTextStyles: Map<String, (Context) -> Pair<Int, Int>> = buildMap {
        this["wysiwyg-font-size-title"] = { context -> context.scaledPixels(28) to context.scaledPixels(34) }
        this["wysiwyg-font-size-x-large"] = { context -> context.scaledPixels(22) to context.scaledPixels(30) }
        this["wysiwyg-font-size-large"] = { context -> context.scaledPixels(20) to context.scaledPixels(28) }
        this["wysiwyg-font-size-medium"] = { context -> context.scaledPixels(17) to context.scaledPixels(24) }
        this["wysiwyg-font-size-small"] = { context -> context.scaledPixels(15) to context.scaledPixels(20) }
    }

    /**
     * Built on first access, then the same map is returned to every caller. It is keyed by each
     * spanner's own tagName, so two spanners reporting one name would keep only the later. The
     * delay also means the provider is fully constructed before it is passed to the paragraph and
     * span spanners.
     */
    private val tagSpanners: Map<String, TagSpanner> by lazy {
        buildMap {
            val italic = ItalicTagSpanner()
            this[italic.tagName] = italic
            val bold = BoldTagSpanner()
            this[bold.tagName] = bold
            val strong = StrongTagSpanner()
            this[strong.tagName] = strong
            val underline = UnderlineTagSpanner()
            this[underline.tagName] = underline
            val font = FontTagSpanner(context, storyTypefaces)
            this[font.tagName] = font
            val color = ColorTagSpanner()
            this[color.tagName] = color
            val paragraph = ParagraphTagSpanner(context, this@StoryStyleProviderImpl)
            this[paragraph.tagName] = paragraph
            val span = SpanTagSpanner(context, this@StoryStyleProviderImpl)
            this[span.tagName] = span
        }
    }

    /**
     * A getter, so each read allocates a new list; index 0 is null and the other nine entries are
     * hex strings.
     */
    override val backgroundColorHexStrings: List<String?>
        get() = listOf(
            null,
            "#EEFFF2",
            "#E3F8FE",
            "#E2F3FF",
            "#D2E6F8",
            "#FFF6E2",
            "#FFF0DF",
            "#FCE9E5",
            "#FFECF4",
            "#E6E6FE",
        )

    /**
     * A title gets bold type at 28/34 sp; anything else gets regular type at 17/24 sp. The !! and
     * the cast depend on the keys and span type defined above, so renaming a key makes this throw.
     */
    override fun createDefaultStyles(context: Context, forTitle: Boolean): Triple<Typeface, Int, Pair<Int, Int>> {
        val defaultColor = (spanClasses["wysiwyg-color-9"]!!).invoke(context) as ForegroundColorSpan
        val colorInt = defaultColor.foregroundColor

        val (textSize, lineHeight) =
            if (forTitle) {
                spanTextStyles["wysiwyg-font-size-title"]!!.invoke(context)
            } else {
                spanTextStyles["wysiwyg-font-size-medium"]!!.invoke(context)
            }
        val typeface = if (forTitle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        return Triple(typeface, colorInt, textSize to lineHeight)
    }

    /**
     * Gives the same defaults as createDefaultStyles, but as spans in the order color, line
     * height, size, typeface; keep the two methods in step.
     */
    override fun createDefaultSpans(context: Context, forTitle: Boolean): List<Any> {
        val spans = mutableListOf<Any>()

        val defaultColor = (spanClasses["wysiwyg-color-9"]!!)(context)
        spans.add(defaultColor)

        val (textSize, lineHeight) = if (forTitle) {
                spanTextStyles["wysiwyg-font-size-title"]!!.invoke(context)
            } else {
                spanTextStyles["wysiwyg-font-size-medium"]!!.invoke(context)
            }
        spans.add(CustomLineHeightSpan(lineHeight))
        spans.add(AbsoluteSizeSpan(textSize))

        val typeface = if (forTitle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        spans.add(CustomTypefaceSpan(typeface))

        return spans
    }

    /**
     * Ignores its argument, because the spanners were built with the constructor's context.
     */
    override fun createTagSpanners(context: Context): Map<String, TagSpanner> {
        return tagSpanners
    }

    /**
     * Checks the families in the caller's order; returns null when the list is empty or no family
     * has an asset entry.
     */
    override fun findFirstSupportedFontFamily(fontFamilies: List<String>): String? {
        return fontFamilies.firstOrNull { storyTypefaces.containsFamily(it) }
    }
}
