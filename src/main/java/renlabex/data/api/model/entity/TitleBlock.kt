/*
 * Pairs a title's nullable text with its optional styles; create requires non-null text.
 */
package renlabex.data.api.model.entity

data class TitleBlock(val text: String?, val styles: TitleBlockStyles?) {

    companion object {

        fun create(text: String, styles: TitleBlockStyles?): TitleBlock {
            return TitleBlock(text, styles)
        }
    }
}
