/*
 * Origin type of a story template, read from JSON, with Unknown as the fallback.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.utility.json.DefaultJSONValue

enum class StoryTemplateType {
    @SerializedName("network_template")
    Network,
    @SerializedName("renlabex_template")
    Renlabex,
    @SerializedName("centre_template")
    Centre,
    @DefaultJSONValue
    Unknown;

    /**
     * Only Network and Centre templates allow story creation; Renlabex and Unknown do not.
     */
    val supportsStoryCreation: Boolean get() = when (this) {
        Network,
        Centre -> true
        Renlabex,
        Unknown -> false
    }
}
