/*
 * Turns a user row, whose JSON keys map through Gson's SerializedName, into a UserPreview.
 * ConcreteUserPreview converts every field once in its constructor.
 */
package com.renlabex.education.android.data.service.story.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.UserDescriptor

data class UserPreviewRow(
        val id: String,
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("profile_medium") val profileMedium: Media?
) {
    class ConcreteUserPreview(userPreviewRow: UserPreviewRow): UserPreview {
        /**
         * A missing display name falls back to an empty string rather than failing.
         */
        override val displayName: String =  userPreviewRow.displayName ?: ""
        /**
         * A null profile medium stays null; otherwise it is converted here once, not on each read.
         */
        override val profileMedium: MediumPreview? = userPreviewRow.profileMedium?.getConcreteMediumPreview()
        /**
         * Built once from the row id; userDescriptor() returns this same instance on every call.
         */
        private val userDescriptor: UserDescriptor = UserDescriptor.create(userPreviewRow.id)
        override fun userDescriptor(): UserDescriptor = userDescriptor
    }
}
