/*
 * Holds an optional list of font family names, which Gson reads from the "font_family" key.
 * @JvmOverloads also gives Java a no-argument constructor.
 */
package renlabex.data.api.model.entity

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName

data class TextBlockStyles @JvmOverloads constructor(

    @field:SerializedName("font_family")
    val fontFamily: List<String?>? = null
) {

    companion object {

        /**
         * Returns an instance whose fontFamily is null.
         */
        @JvmStatic
        fun createDefault() = TextBlockStyles()

        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<TextBlockStyles?> {
            return gson.getAdapter(TextBlockStyles::class.java)
        }
    }
}
