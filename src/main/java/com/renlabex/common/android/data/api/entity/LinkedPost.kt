/*
 * Gson-mapped linked post with a type tag, an optional user and optional note or story details;
 * display_subtitle maps to displaySubtitle, and other fields map by name.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.User

data class LinkedPost(
    val id: String,
    val title: String?,
    @SerializedName("display_subtitle")
    val displaySubtitle: String?,
    val user: User?,
    val type: LinkedPostType,
    val note: LinkedNote?,
    val story: LinkedStory?
)
