/*
 * Models one story block as a tagged union, where type names the kind and the matching nullable
 * field holds its payload. Each secondary constructor sets type and exactly one payload together,
 * so they cannot disagree.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

/**
 * The primary constructor accepts any mix of type and payloads without checking that they agree,
 * so readers should pick the field by type.
 */
data class StoryBlock(
    val id: String?,
    val type: StoryBlockType,

    @SerializedName("vertical_layout")
    val verticalLayout: VerticalLayoutBlock? = null,

    @SerializedName("horizontal_layout")
    val horizontalLayout: HorizontalLayoutBlock? = null,

    @SerializedName("media_group")
    val mediaGroup: MediaGroupBlock? = null,

    val media: MediaBlock? = null,
    val text: TextBlock? = null,
    val title: TitleBlock? = null,
) {
    constructor(
        id: String? = null,
        verticalLayout: VerticalLayoutBlock,
    ) : this(
        id = id,
        type = StoryBlockType.VerticalLayout,
        verticalLayout = verticalLayout,
    )

    constructor(
        id: String? = null,
        horizontalLayout: HorizontalLayoutBlock,
    ) : this(
        id = id,
        type = StoryBlockType.HorizontalLayout,
        horizontalLayout = horizontalLayout,
    )

    constructor(
        id: String? = null,
        mediaGroup: MediaGroupBlock,
    ) : this(
        id = id,
        type = StoryBlockType.MediaGroup,
        mediaGroup = mediaGroup,
    )

    constructor(
        id: String? = null,
        media: MediaBlock,
    ) : this(
        id = id,
        type = StoryBlockType.Media,
        media = media,
    )

    constructor(
        id: String? = null,
        text: TextBlock,
    ) : this(
        id = id,
        type = StoryBlockType.Text,
        text = text,
    )

    constructor(
        id: String? = null,
        title: TitleBlock,
    ) : this(
        id = id,
        type = StoryBlockType.Title,
        title = title,
    )

    /**
     * Sets no payload: passing StoryBlockType.Unknown(value) yields a block with all six payload
     * fields null.
     */
    constructor(
        id: String? = null,
        unknown: StoryBlockType,
    ) : this(
        id = id,
        type = unknown,
    )

    /**
     * Empty, but it lets extension functions be declared on StoryBlock.Companion.
     */
    companion object
}
