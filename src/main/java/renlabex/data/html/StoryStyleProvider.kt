/*
 * Supplies the story's style tables and default styling. The HTML serializer reads spanTextStyles
 * and spanClasses to turn span sizes and colors back into class names, and StyleProcessor builds
 * the span for one class or tag.
 */
package renlabex.data.html

import android.content.Context
import android.graphics.Typeface
import kotlin.Pair
import kotlin.Triple
import renlabex.data.html.spanner.TagSpanner

/**
 * Builds the span for one class or tag of the story markup.
 */
typealias StyleProcessor = (Context) -> Any

interface StoryStyleProvider{

    fun findFirstSupportedFontFamily(fontFamilies: List<String>) : String?
    fun createDefaultStyles(context: Context, forTitle : Boolean) : Triple<Typeface, Int, Pair<Int,Int>>
    fun createDefaultSpans(context : Context, forTitle : Boolean) : List<Any>
    fun createTagSpanners(context: Context) : Map<String, TagSpanner>

    val spanClasses : Map<String, (Context) -> Any>
    /**
     * The serializer compares the first value of each pair with a span's size.
     */
    val spanTextStyles : Map<String, (Context) -> Pair<Int, Int>>
    val alignmentStyles : Map<String, (Context) -> Any>
    val backgroundColorHexStrings : List<String?>

}
