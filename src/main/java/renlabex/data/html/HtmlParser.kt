/*
 * Declares conversions of story titles, story body HTML and user display-name HTML into Spanned
 * text. Every variant needs a Context, and the title and body variants also take optional block
 * styles.
 */
package renlabex.data.html

import android.content.Context
import android.text.Spanned

import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.api.entity.TitleBlockStyles

interface HtmlParser {
    fun storyTitleToSpanned(
        context: Context,
        titleString: String,
        titleStyles: TitleBlockStyles?,
    ): Spanned

    fun storyHtmlToSpanned(
        context: Context,
        htmlString: String,
        textStyles: TextBlockStyles?,
    ): Spanned

    fun userDisplayNameToSpanned(context: Context, htmlString: String): Spanned

}
