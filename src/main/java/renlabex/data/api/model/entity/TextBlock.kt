/*
 * Pairs an HTML string with optional styles; unlike the takeover types, it is neither Parcelable
 * nor Serializable.
 */
package renlabex.data.api.model.entity

data class TextBlock constructor(
    val html: String?,
    val styles: TextBlockStyles?,
) {

    companion object {

        /**
         * The factory requires non-null html, although the constructor allows null.
         */
        fun create(
            html: String,
            styles: TextBlockStyles?
        ) = TextBlock(
            html = html,
            styles = styles
        )
    }
}
