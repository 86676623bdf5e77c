/*
 * Wraps the data for creating a story under a single story field, so the serialized body nests
 * content, ids and date inside it.
 */
package com.renlabex.common.android.data.api.entity

data class StoryCreateRequestBody(
        val story: Inner
) {
    companion object

    data class Inner(
            val content: StoryBlock,
            val childIds: List<String>,
            val valvoLiaIds: List<String>,
            val mediumIds: List<String>,
            val date: String
    )
}
