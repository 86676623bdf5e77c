/*
 * Wraps a nullable list of story blocks and offers a lookup of its Gson type adapter.
 */
package renlabex.data.api.model.entity

import com.google.gson.Gson
import com.google.gson.TypeAdapter

data class HorizontalLayoutBlock(
    val blocks: List<StoryBlock>?
) {

    companion object {

        @JvmStatic
        fun typeAdapter(gson: Gson?): TypeAdapter<HorizontalLayoutBlock> {
            // A null Gson is rejected with IllegalArgumentException instead of yielding a null
            // adapter.
            return gson?.getAdapter(HorizontalLayoutBlock::class.java)
                ?: throw IllegalArgumentException("Gson instance cannot be null")
        }
    }

}
