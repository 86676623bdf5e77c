package com.renlabex.education.android.data.html

import android.content.Context
import android.text.Spanned
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import com.renlabex.common.android.data.api.entity.TitleBlockStyles

/**
 * Parses story HTML into Android spans.
 *
 * The tags are walked with an XML pull parser and each supported tag, with its
 * attributes, is converted to the matching Android TextView spans as the tags
 * are closed.
 */
interface HtmlParser {
    /**
     * Falls back to the platform HTML parser when the markup is not well-formed XML, so a result
     * is always returned.
     */
    fun storyHtmlToSpanned(context: Context, htmlString: String, textStyles: TextBlockStyles?): Spanned
    fun storyTitleToSpanned(context: Context, titleString: String, titleStyles: TitleBlockStyles?): Spanned
    /**
     * Display names get no font or title defaults, only the default body spans.
     */
    fun userDisplayNameToSpanned(context: Context, htmlString: String): Spanned
}
