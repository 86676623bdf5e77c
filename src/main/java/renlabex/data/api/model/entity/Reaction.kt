/*
 * Models a reaction read from JSON through Gson, with hand-written Parcelable support and a
 * Builder for step-by-step construction. writeToParcel writes fields in a fixed order. Each
 * nullable nested object is preceded by an int flag, 0 for absent and 1 for present. CREATOR reads
 * them back in exactly that order, so any field added or moved must be changed in both places.
 * storyComment maps a reaction onto a StoryComment, filling gaps with defaults.
 */
package renlabex.data.api.model.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date

data class Reaction(
        val id: String,
        @SerializedName("moment_id") val momentId: String? = null,
        val user: User? = null,
        @SerializedName("created_at") val createdAt: Date? = null,
        @SerializedName("updated_at") val updatedAt: Date? = null,
        val type: String? = null,
        val text: String? = null,
        val media: List<Media>? = null,
        val sticker: Sticker? = null,
        val permissions: ReactionPermissions? = null
) : Parcelable{

    /**
     * Missing createdAt or updatedAt become the time of conversion, not a stored time. A missing
     * permissions object or flag becomes false. Without a user, the display name passed is null.
     */
    @Suppress("nothing_to_inline")
    inline fun storyComment() = StoryComment.create(
            id,
            momentId,
            user,
            user?.displayName,
            text,
            media,
            createdAt ?: Date(),
            updatedAt ?: Date(),
            StoryCommentPermissions.create(permissions?.edit ?: false, permissions?.delete ?: false)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(momentId)
        // Presence flag. The reader checks it before calling the User creator, so a null user
        // costs only one int.
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
        // writeSerializable accepts null itself, so the dates need no presence flag.
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        dest.writeString(type)
        dest.writeString(text)
        // Layout is flag, then count, then each item. Two media items write 1, 2, then two Media
        // bodies. An empty list writes 1, 0, which reads back as an empty list rather than null.
        if (media == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(media.size)
            for (m in media) {
                m.writeToParcel(dest, flags)
            }
        }
        if (sticker == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sticker.writeToParcel(dest, flags)
        }
        if (permissions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            permissions.writeToParcel(dest, flags)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<Reaction> = object : Parcelable.Creator<Reaction> {
            override fun newArray(size: Int): Array<Reaction?> = arrayOfNulls(size)
            // The id is read with !!. A parcel whose first string is null throws here, but
            // writeToParcel always writes the non-null id field there.
            override fun createFromParcel(source: Parcel): Reaction = Reaction(
                    source.readString()!!,
                    source.readString(),
                    if (source.readInt() == 0) null else parcelableCreator<User>().createFromParcel(source),
                    source.readSerializable() as Date?,
                    source.readSerializable() as Date?,
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else {
                        // The count is only read when the flag was 1, matching the writer. The
                        // list is presized to that count.
                        val len = source.readInt()
                        ArrayList<Media>(len).apply {
                            repeat(len) {
                                add(parcelableCreator<Media>().createFromParcel(source))
                            }
                        }
                    },
                    if (source.readInt() == 0) null else parcelableCreator<Sticker>().createFromParcel(source),
                    if (source.readInt() == 0) null else parcelableCreator<ReactionPermissions>().createFromParcel(source)
            )
        }

        @JvmStatic
        fun create(
                id: String,
                momentId: String? = null,
                user: User? = null,
                createdAt: Date? = null,
                updatedAt: Date? = null,
                type: String? = null,
                text: String? = null,
                media: List<Media>? = null,
                sticker: Sticker? = null,
                permissions: ReactionPermissions? = null
        ): Reaction = Reaction(id, momentId, user, createdAt, updatedAt, type, text, media, sticker, permissions)

        @JvmStatic
        fun builder() = Builder()

        /**
         * Delegates to whatever adapter Gson resolves for Reaction, so SerializedName keys such as
         * moment_id apply.
         */
        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<Reaction> = gson.getAdapter(Reaction::class.java)
    }

    /**
     * Every field starts null, and any setter may be skipped except setId. Setters return the
     * builder for chaining.
     */
    class Builder {
        private var id: String? = null
        private var momentId: String? = null
        private var user: User? = null
        private var createdAt: Date? = null
        private var updatedAt: Date? = null
        private var type: String? = null
        private var text: String? = null
        private var media: List<Media>? = null
        private var sticker: Sticker? = null
        private var permissions: ReactionPermissions? = null

        fun setId(id: String) = apply { this.id = id }

        fun setMomentId(momentId: String?) = apply { this.momentId = momentId }

        fun setUser(user: User?) = apply { this.user = user }

        fun setCreatedAt(createdAt: Date?) = apply { this.createdAt = createdAt }

        fun setUpdatedAt(updatedAt: Date?) = apply { this.updatedAt = updatedAt }

        fun setType(type: String?) = apply { this.type = type }

        fun setText(text: String?) = apply { this.text = text }

        fun setMedia(media: List<Media>?) = apply { this.media = media }

        fun setSticker(sticker: Sticker?) = apply { this.sticker = sticker }

        fun setPermissions(permissions: ReactionPermissions?) = apply { this.permissions = permissions }

        fun build(): Reaction {
            // Calling build without setId throws IllegalArgumentException. All other fields may
            // stay null.
            require(id != null) { "id must be set" }
            // The !! is still needed because smart casts do not apply to a mutable property.
            return Reaction.create(id!!, momentId, user, createdAt, updatedAt, type, text, media, sticker, permissions)
        }
    }
}
