/*
 * Supplies the styling that story HTML rendering maps editor class names and tags onto: colour
 * spans, font size and line-height pairs, alignment spans, background hex strings and a set of tag
 * spanners. Each style is a lambda taking a Context, so every lookup builds a fresh span object.
 * Default title and body styling is assembled from the "wysiwyg-color-9" entry plus the title or
 * medium size entry, either as raw values or as ready spans. The tag spanner map is built lazily
 * once and shared, and the paragraph and span spanners receive this provider back.
 */
package com.renlabex.education.android.data.html

import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import com.renlabex.common.android.utility.extension.getIntColorFromHex
import com.renlabex.common.android.utility.view.isNightMode
import com.renlabex.common.android.view.text.CustomLineHeightSpan
import com.renlabex.common.android.view.text.CustomTypefaceSpan
import com.renlabex.education.android.data.html.spanner.BoldTagSpanner
import com.renlabex.education.android.data.html.spanner.ColorTagSpanner
import com.renlabex.education.android.data.html.spanner.FontTagSpanner
import com.renlabex.education.android.data.html.spanner.ItalicTagSpanner
import com.renlabex.education.android.data.html.spanner.ParagraphTagSpanner
import com.renlabex.education.android.data.html.spanner.SpanTagSpanner
import com.renlabex.education.android.data.html.spanner.StrongTagSpanner
import com.renlabex.education.android.data.html.spanner.TagSpanner
import com.renlabex.education.android.data.html.spanner.UnderlineTagSpanner

class StoryStyleProviderImpl(private val context: Context) : StoryStyleProvider {

    /**
     * Shared by FontTagSpanner and findFirstSupportedFontFamily, so both consult the same set of
     * known families.
     */
    private val storyTypefaces: StoryTypefaces = StoryTypefaces()

    /**
     * Each lambda ignores its Context argument and reads the constructor's context, returning a
     * new ForegroundColorSpan per call; the `!!` throws if a hex string fails to parse.
     */
    override val spanClasses: Map<String, (Context) -> Any> = mapOf(
        "wysiwyg-color-0" to { ForegroundColorSpan(adjustedSpanColor("#EA85B6".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-1" to { ForegroundColorSpan(adjustedSpanColor("#7D7DBB".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-2" to { ForegroundColorSpan(adjustedSpanColor("#0384A5".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-3" to { ForegroundColorSpan(adjustedSpanColor("#09B1CF".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-4" to { ForegroundColorSpan(adjustedSpanColor("#62BC50".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-5" to { ForegroundColorSpan(adjustedSpanColor("#FFD676".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-6" to { ForegroundColorSpan(adjustedSpanColor("#FFD676".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-7" to { ForegroundColorSpan(adjustedSpanColor("#F26E62".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-8" to { ForegroundColorSpan(adjustedSpanColor("#897657".getIntColorFromHex()!!, context)) },
        // Default text colour: switches to the Material dark-theme primary text colour in night mode
        "wysiwyg-color-9" to {
            val color = "#000000".getIntColorFromHex()!!
            ForegroundColorSpan(
                if (context.isNightMode()) context.getColor(com.google.android.material.R.color.m3_dark_default_color_primary_text)
                else color
            )
        },
        "wysiwyg-color-black" to { ForegroundColorSpan(adjustedSpanColor("#000000".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-gray" to { ForegroundColorSpan(adjustedSpanColor("#4E5A67".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-red" to { ForegroundColorSpan(adjustedSpanColor("#FF6E60".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-green" to { ForegroundColorSpan(adjustedSpanColor("#30CB75".getIntColorFromHex()!!, context)) },
        "wysiwyg-color-blue" to { ForegroundColorSpan(adjustedSpanColor("#00B2D0".getIntColorFromHex()!!, context)) }
    )

    /**
     * The first value of each pair is the font size and the second the line height, matching the
     * destructuring in createDefaultSpans; both go through scaledPixels with the passed context,
     * e.g. title uses 28 and 34.
     */
    override val spanTextStyles: Map<String, (Context) -> Pair<Int, Int>> = mapOf(
        "wysiwyg-font-size-title" to { scaledPixels(it, 28) to scaledPixels(it, 34) },
        "wysiwyg-font-size-x-large" to { scaledPixels(it, 22) to scaledPixels(it, 30) },
        "wysiwyg-font-size-large" to { scaledPixels(it, 20) to scaledPixels(it, 28) },
        "wysiwyg-font-size-medium" to { scaledPixels(it, 17) to scaledPixels(it, 24) },
        "wysiwyg-font-size-small" to { scaledPixels(it, 15) to scaledPixels(it, 20) },
    )

    /**
     * ALIGN_NORMAL and ALIGN_OPPOSITE follow the text direction, so in right-to-left text "left"
     * and "right" land on the opposite sides.
     */
    override val alignmentStyles: Map<String, (Context) -> Any> = mapOf(
        "wysiwyg-text-align-left" to { AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL) },
        "wysiwyg-text-align-center" to { AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER) },
        "wysiwyg-text-align-right" to { AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE) }
    )

    /**
     * Lazy, so the map is only built after construction has finished and the spanners handed this
     * provider see its style maps already initialised; entries are keyed by tagName, so a later
     * spanner with the same name replaces an earlier one.
     */
    private val tagSpanners: Map<String, TagSpanner> by lazy {
        mutableMapOf<String, TagSpanner>().apply {
            ItalicTagSpanner().also { put(it.tagName, it) }
            BoldTagSpanner().also { put(it.tagName, it) }
            StrongTagSpanner().also { put(it.tagName, it) }
            UnderlineTagSpanner().also { put(it.tagName, it) }
            FontTagSpanner(context, storyTypefaces).also { put(it.tagName, it) }
            ColorTagSpanner().also { put(it.tagName, it) }
            ParagraphTagSpanner(context, this@StoryStyleProviderImpl).also { put(it.tagName, it) }
            SpanTagSpanner(context, this@StoryStyleProviderImpl).also { put(it.tagName, it) }
        }
    }

    /**
     * Preference follows the caller's list order; returns null for an empty list or when no family
     * is known.
     */
    override fun findFirstSupportedFontFamily(fontFamilies: List<String>): String? {
        return fontFamilies.firstOrNull { storyTypefaces.containsFamily(it) }
    }

    /**
     * The getter builds a new list on every read; index 0 is null, so callers must handle a
     * missing background.
     */
    override val backgroundColorHexStrings: List<String?>
        get() = listOf(
            null,//transparent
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
     * Returns typeface, colour int and the (size, line height) pair; the cast holds because the
     * "wysiwyg-color-9" lambda always builds a ForegroundColorSpan.
     */
    override fun createDefaultStyles(context: Context, forTitle: Boolean): Triple<Typeface, Int, Pair<Int, Int>> {
        val createColorSpan = spanClasses["wysiwyg-color-9"]!!
        val color = (createColorSpan(context) as ForegroundColorSpan).foregroundColor

        // Title gets DEFAULT_BOLD with the title sizes (28 and 34 before scaling); everything else
        // gets DEFAULT with the medium sizes (17 and 24).
        return if (forTitle) {
            val getFontStyle = spanTextStyles["wysiwyg-font-size-title"]!!
            Triple(
                Typeface.DEFAULT_BOLD,
                color,
                getFontStyle(context)
            )
        } else {
            val getFontStyle = spanTextStyles["wysiwyg-font-size-medium"]!!
            Triple(
                Typeface.DEFAULT,
                color,
                getFontStyle(context)
            )
        }
    }

    /**
     * Same choice as createDefaultStyles but delivered as spans, added in the order colour, line
     * height, size, typeface.
     */
    override fun createDefaultSpans(context: Context, forTitle: Boolean): List<Any> {
        return mutableListOf<Any>().apply {
            val createColorSpan = spanClasses["wysiwyg-color-9"]!!
            add(createColorSpan(context))

            if (forTitle) {
                val getFontStyle = spanTextStyles["wysiwyg-font-size-title"]!!
                val (fontSize, lineHeight) = getFontStyle(context)
                add(CustomLineHeightSpan(lineHeight))
                add(AbsoluteSizeSpan(fontSize))
                add(CustomTypefaceSpan(Typeface.DEFAULT_BOLD))
            } else {
                val getFontStyle = spanTextStyles["wysiwyg-font-size-medium"]!!
                val (fontSize, lineHeight) = getFontStyle(context)
                add(CustomLineHeightSpan(lineHeight))
                add(AbsoluteSizeSpan(fontSize))
                add(CustomTypefaceSpan(Typeface.DEFAULT))
            }
        }
    }

    /**
     * The context argument is not used: every call returns the same lazily built map, and the
     * first call triggers its construction with the constructor's context.
     */
    override fun createTagSpanners(context: Context): Map<String, TagSpanner> {
        return tagSpanners
    }
}
