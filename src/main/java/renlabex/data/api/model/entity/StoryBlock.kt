package renlabex.data.api.model.entity

import androidx.annotation.StringDef
import com.google.gson.annotations.SerializedName

/**
 * Represents a story block.
 *
 * @param id String ID of the story block
 * @param type StoryBlock.Type The type of the content
 * @param verticalLayout VerticalLayoutBlock Vertically stacked content
 * @param horizontalLayout HorizontalLayoutBlock Horizontally arranged content
 * @param mediaGroup MediaGroupBlock Media items arranged in groups
 * @param media MediaBlock Media content
 * @param text TextBlock Text content
 * @param title TitleBlock Title content
 */
data class StoryBlock(
    val id: String?,
    val type: String?,
    @SerializedName("vertical_layout")
    val verticalLayout: VerticalLayoutBlock?,
    @SerializedName("horizontal_layout")
    val horizontalLayout: HorizontalLayoutBlock?,
    @SerializedName("media_group")
    val mediaGroup: MediaGroupBlock?,
    val media: MediaBlock?,
    val text: TextBlock?,
    val title: TitleBlock?
) {
    /**
     * The type of the content.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        Type.VERTICAL_LAYOUT,
        Type.HORIZONTAL_LAYOUT,
        Type.TITLE,
        Type.TEXT,
        Type.MEDIA,
        Type.MEDIA_GROUP
    )
    /**
     * With SOURCE retention this annotation only guides lint checks at compile time; nothing at
     * runtime stops type from holding another string.
     */
    annotation class Type {
        companion object {
            const val VERTICAL_LAYOUT: String = "vertical_layout"
            const val HORIZONTAL_LAYOUT: String = "horizontal_layout"
            const val TITLE: String = "title"
            const val TEXT: String = "text"
            const val MEDIA: String = "media"
            const val MEDIA_GROUP: String = "media_group"
        }
    }
}
