package renlabex.data.html

import android.text.Spanned

import renlabex.data.api.entity.TextBlock
import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.api.entity.TitleBlock
import renlabex.data.api.entity.TitleBlockStyles

/**
 * An HtmlSerializer turns story {@link android.text.Spanned} content back into title and text blocks.
 */
interface HtmlSerializer {

    /**
     * Takes story titles, and styles, then combine to <TitleBlock>.
     */
    fun storySpannedTitleToTitleBlock(spannedTitle: Spanned, blockStyles: TitleBlockStyles?): TitleBlock

    /**
     * Takes story html, and styles, then combine to <TextBlock>.
     */
    fun storySpannedTextToTextBlock(spannedText: Spanned, blockStyles: TextBlockStyles?): TextBlock
}
