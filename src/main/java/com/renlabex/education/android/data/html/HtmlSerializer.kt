/*
 * Declares the conversion of edited story spans back into a text block or a title block, each
 * paired with the style object supplied for that kind of block.
 */
package com.renlabex.education.android.data.html

import android.text.Spanned
import com.renlabex.common.android.data.api.entity.TextBlock
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import com.renlabex.common.android.data.api.entity.TitleBlock
import com.renlabex.common.android.data.api.entity.TitleBlockStyles

interface HtmlSerializer {
    fun storySpannedTextToTextBlock(spanned: Spanned, textStyles: TextBlockStyles): TextBlock
    fun storySpannedTitleToTitleBlock(spanned: Spanned, titleStyles: TitleBlockStyles): TitleBlock
}
