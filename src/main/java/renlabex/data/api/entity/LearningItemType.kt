/*
 * Gson maps the JSON strings set, folder and tag to these constants.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

enum class LearningItemType {
    @SerializedName("set") Set,
    @SerializedName("folder") Folder,
    @SerializedName("tag") Tag
}
