package com.renlabex.education.android.data.html

import android.content.Context
import android.graphics.Typeface
import com.renlabex.education.android.data.html.spanner.TagSpanner

/**
 * Provides a range of routines with app specific presets and transformations applied to story
 * styles.
 */
interface StoryStyleProvider {

  /**
   * Create the default span set that should be applied to aztec based editors or text rendering
   * classes.
   *
   * @param forTitle true if the title styles should be loaded, false if the text styles should be
   * loaded.
   */
  fun createDefaultSpans(context: Context, forTitle: Boolean): List<Any>

  /**
   * Get the default style components for a title or text block.
   *
   * @param forTitle true to retrieve title defaults, false for text styles.
   * @return [Triple] containing the typeface and the default style values.
   */
  fun createDefaultStyles(
    context: Context,
    forTitle: Boolean
  ): Triple<Typeface, Int, Pair<Int, Int>>

  /** Create the [TagSpanner]s keyed by name. */
  fun createTagSpanners(context: Context): Map<String, TagSpanner>

  /** A map of css classes to providers of the spans applied for them */
  val spanClasses: Map<String, (Context) -> Any>

  /** A list of background colors as hex strings */
  val backgroundColorHexStrings: List<String?>

  /**
   * Search a list of font family names for the first supported one.
   *
   * @return The first supported font name, or null if none is supported.
   */
  fun findFirstSupportedFontFamily(fontFamilies: List<String>): String?

  /**
   * A map of text size classes to providers of a [Pair] of ints whose first value is the absolute
   * text size in pixels.
   */
  val spanTextStyles: Map<String, (Context) -> Pair<Int, Int>>

  /** A map of alignment classes to providers of their spans */
  val alignmentStyles: Map<String, (Context) -> Any>
}
