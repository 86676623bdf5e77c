/*
 * Holds a text block's optional HTML content alongside its optional style settings.
 */
package renlabex.data.api.entity

data class TextBlock(
    val html: String?,
    val styles: TextBlockStyles?
)
