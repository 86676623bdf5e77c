/*
 * Holds one user row read through Gson, which maps the snake_case keys display_name and
 * profile_medium onto properties. The nested ConcreteUserPreview adapts a row to the UserPreview
 * interface, converting every value once when it is built.
 */
package renlabex.data.service.story.entity

import com.google.gson.annotations.SerializedName

import renlabex.data.UserDescriptor
import renlabex.data.api.model.entity.Media
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.user.UserPreview

data class UserPreviewRow(
    val id: String,
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("profile_medium") val profileMedium: Media?
) {
    class ConcreteUserPreview(userPreviewRow: UserPreviewRow) : UserPreview {
        /**
         * A null display name falls back to an empty string.
         */
        override val displayName: String = userPreviewRow.displayName ?: ""
        /**
         * The safe call keeps a missing profile medium null instead of converting it.
         */
        override val profileMedium: MediumPreview? = userPreviewRow.profileMedium?.concreteMediumPreview
        /**
         * Built once from the row id, so each call returns the same descriptor instance.
         */
        private val userDescriptor: UserDescriptor = UserDescriptor.create(userPreviewRow.id)

        override fun userDescriptor(): UserDescriptor {
            return userDescriptor
        }
    }
}
