package renlabex.data.api.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Holds only a key; the referenced MediaItem must be looked up separately and the key may be null.
 */
data class MediaBlock(
        /*
            This references a {@link MediaItem}'s {@link MediaItem#key()} SparkKey format ref.
            e.g
            MediaItem key: cGhvdG8tMjE4NjI5OQ
         */

        @SerializedName("media_item_key") val mediaItemKey: String?
)
