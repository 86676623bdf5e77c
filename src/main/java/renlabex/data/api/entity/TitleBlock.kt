/*
 * Holds a title block's optional plain text together with its optional styles.
 */
package renlabex.data.api.entity

data class TitleBlock(
    val text: String?,
    val styles: TitleBlockStyles?
)
