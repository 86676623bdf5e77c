/*
 * Defines the moment entity that Gson fills from JSON, with snake_case keys mapped through
 * SerializedName, and that Android passes between components as a Parcelable. Instances come from
 * the primary constructor, from the create factory, or from Builder, whose build insists on an id.
 * writeToParcel and CREATOR.createFromParcel share one hand-written layout: each nullable nested
 * object, list, number or boolean is preceded by an int presence flag, while strings and dates are
 * written directly. The reader consumes fields in exactly the writer's order, so any field that is
 * added, removed or reordered must be changed in both methods together.
 */
package renlabex.data.api.model.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property but id is nullable and defaults to null, so a constructor call naming only id
 * still yields a Moment; as a data class, equals, hashCode and copy cover all 24 properties.
 */
data class Moment(
    val id: String,
    val user: User? = null,
    val children: List<Child>? = null,
    val recipients: List<User>? = null,
    val media: List<Media>? = null,
    val documents: List<Media>? = null,
    val reactions: List<Reaction>? = null,
    @SerializedName("learning_tags") val learningTags: List<ValvoLia>? = null,
    @SerializedName("reactions_count") val reactionsCount: Int? = null,
    @SerializedName("media_count") val mediaCount: Int? = null,
    @SerializedName("shared_inclusive") val sharedInclusive: Boolean? = null,
    @SerializedName("shared_with_renlabex") val sharedWithRenlabex: Boolean? = null,
    @SerializedName("is_education") val isEducation: Boolean? = null,
    val permissions: MomentPermissions? = null,
    val likes: Likes? = null,
    @SerializedName("prompted_responses") val promptedResponses: PromptedResponses? = null,
    val title: String? = null,
    val content: String? = null,
    @SerializedName("detail_html") val detailHtml: String? = null,
    @SerializedName("permission_label") val permissionLabel: String? = null,
    val type: String? = null,
    val date: Date? = null,
    @SerializedName("created_at") val createdAt: Date? = null,
    @SerializedName("updated_at") val updatedAt: Date? = null
) : Parcelable {

    /**
     * String values that the type property may carry; type itself is a plain String, and nothing
     * in this class compares it with these constants or rejects other values.
     */
    object Type {
        const val MOMENT: String = "families_moment"
        const val NOTE: String = "education_note"
        const val STORY: String = "education_story"
    }

    /**
     * Mutable, chainable alternative to the constructor: every setter stores its argument and
     * returns this same builder, and build copies the current values into a new Moment, so one
     * builder can be set further and built again.
     */
    class Builder {
        /**
         * Nullable here, unlike in Moment, so build can tell whether setId was ever called.
         */
        private var id: String? = null
        private var user: User? = null
        private var children: List<Child>? = null
        private var recipients: List<User>? = null
        private var media: List<Media>? = null
        private var documents: List<Media>? = null
        private var reactions: List<Reaction>? = null
        private var learningTags: List<ValvoLia>? = null
        private var reactionsCount: Int? = null
        private var mediaCount: Int? = null
        private var sharedInclusive: Boolean? = null
        private var sharedWithRenlabex: Boolean? = null
        private var isEducation: Boolean? = null
        private var permissions: MomentPermissions? = null
        private var likes: Likes? = null
        private var promptedResponses: PromptedResponses? = null
        private var title: String? = null
        private var content: String? = null
        private var detailHtml: String? = null
        private var permissionLabel: String? = null
        private var type: String? = null
        private var date: Date? = null
        private var createdAt: Date? = null
        private var updatedAt: Date? = null

        /**
         * Takes a non-null String, so the only way to leave id unset is never to call this method.
         */
        fun setId(id: String) = apply { this.id = id }
        fun setUser(user: User?) = apply { this.user = user }
        fun setChildren(children: List<Child>?) = apply { this.children = children }
        fun setRecipients(recipients: List<User>?) = apply { this.recipients = recipients }
        fun setMedia(media: List<Media>?) = apply { this.media = media }
        fun setDocuments(documents: List<Media>?) = apply { this.documents = documents }
        fun setReactions(reactions: List<Reaction>?) = apply { this.reactions = reactions }
        fun setLearningTags(learningTags: List<ValvoLia>?) = apply { this.learningTags = learningTags }
        fun setReactionsCount(reactionsCount: Int?) = apply { this.reactionsCount = reactionsCount }
        fun setMediaCount(mediaCount: Int?) = apply { this.mediaCount = mediaCount }
        fun setSharedInclusive(sharedInclusive: Boolean?) = apply { this.sharedInclusive = sharedInclusive }
        fun setSharedWithRenlabex(sharedWithRenlabex: Boolean?) = apply {
            this.sharedWithRenlabex = sharedWithRenlabex
        }
        fun setIsEducation(isEducation: Boolean?) = apply { this.isEducation = isEducation }
        fun setPermissions(permissions: MomentPermissions?) = apply { this.permissions = permissions }
        fun setLikes(likes: Likes?) = apply { this.likes = likes }
        fun setPromptedResponses(promptedResponses: PromptedResponses?) = apply {
            this.promptedResponses = promptedResponses
        }
        fun setTitle(title: String?) = apply { this.title = title }
        fun setContent(content: String?) = apply { this.content = content }
        fun setDetailHtml(detailHtml: String?) = apply { this.detailHtml = detailHtml }
        fun setPermissionLabel(permissionLabel: String?) = apply { this.permissionLabel = permissionLabel }
        fun setType(type: String?) = apply { this.type = type }
        fun setDate(date: Date?) = apply { this.date = date }
        fun setCreatedAt(createdAt: Date?) = apply { this.createdAt = createdAt }
        fun setUpdatedAt(updatedAt: Date?) = apply { this.updatedAt = updatedAt }

        /**
         * Throws IllegalStateException with the message Id must be set when setId was not called;
         * every other field goes through unchanged, null included.
         */
        fun build(): Moment {
            return Moment(
                id = id ?: error("Id must be set"),
                user = user,
                children = children,
                recipients = recipients,
                media = media,
                documents = documents,
                reactions = reactions,
                learningTags = learningTags,
                reactionsCount = reactionsCount,
                mediaCount = mediaCount,
                sharedInclusive = sharedInclusive,
                sharedWithRenlabex = sharedWithRenlabex,
                isEducation = isEducation,
                permissions = permissions,
                likes = likes,
                promptedResponses = promptedResponses,
                title = title,
                content = content,
                detailHtml = detailHtml,
                permissionLabel = permissionLabel,
                type = type,
                date = date,
                createdAt = createdAt,
                updatedAt = updatedAt
            )
        }
    }

    /**
     * Returns 0, declaring that the parcelled form carries no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the layout that createFromParcel reads back. Nullable objects and lists get a leading
     * 1 or 0 flag; lists then write their size and each element in order, so an empty list writes
     * 1, 0 and stays distinct from null, which writes just 0. Example: children holding two items
     * writes 1, 2, then the two children's own data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is non-null, so this string is always present and needs no flag; the reader relies on
        // that with its non-null assertion.
        dest.writeString(id)
        // Nested objects write themselves through their own writeToParcel, so their layout becomes
        // part of this one and must match what the reader's creator for that type consumes.
        if (user != null) {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (children != null) {
            dest.writeInt(1)
            dest.writeInt(children.size)
            for (child in children) {
                child.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        if (recipients != null) {
            dest.writeInt(1)
            dest.writeInt(recipients.size)
            for (recipient in recipients) {
                recipient.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        if (media != null) {
            dest.writeInt(1)
            dest.writeInt(media.size)
            for (item in media) {
                item.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        if (documents != null) {
            dest.writeInt(1)
            dest.writeInt(documents.size)
            for (document in documents) {
                document.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        if (reactions != null) {
            dest.writeInt(1)
            dest.writeInt(reactions.size)
            for (reaction in reactions) {
                reaction.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        // ValvoLia elements follow the same list layout, written by their own writeToParcel and
        // read back by ValvoLia.CREATOR.
        if (learningTags != null) {
            dest.writeInt(1)
            dest.writeInt(learningTags.size)
            for (tag in learningTags) {
                tag.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        // A nullable Int becomes two ints when present and one when absent: reactionsCount 5
        // writes 1, 5, while null writes only 0.
        if (reactionsCount != null) {
            dest.writeInt(1)
            dest.writeInt(reactionsCount)
        } else {
            dest.writeInt(0)
        }
        if (mediaCount != null) {
            dest.writeInt(1)
            dest.writeInt(mediaCount)
        } else {
            dest.writeInt(0)
        }
        // Booleans use the same flag followed by a 1 or 0 value: false writes 1, 0, true writes 1,
        // 1, and null writes 0, which keeps false apart from null.
        if (sharedInclusive != null) {
            dest.writeInt(1)
            dest.writeInt(if (sharedInclusive) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (sharedWithRenlabex != null) {
            dest.writeInt(1)
            dest.writeInt(if (sharedWithRenlabex) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (isEducation != null) {
            dest.writeInt(1)
            dest.writeInt(if (isEducation) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // Same single-object flag pattern as user, delegating to each type's own writeToParcel.
        if (permissions != null) {
            dest.writeInt(1)
            permissions.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (likes != null) {
            dest.writeInt(1)
            likes.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (promptedResponses != null) {
            dest.writeInt(1)
            promptedResponses.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // writeString accepts null and records it, so these nullable strings need no presence
        // flag.
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(detailHtml)
        dest.writeString(permissionLabel)
        dest.writeString(type)
        // Date is Serializable, so the three dates go through Java serialization; a null date is
        // written as null and read back as null.
        dest.writeSerializable(date)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Moment> = object : Parcelable.Creator<Moment> {
            // Reads values strictly in writeToParcel's order; each flag int must be consumed
            // before its value, otherwise every later read shifts and fields come back wrong.
            override fun createFromParcel(source: Parcel): Moment {
                // The non-null assertion throws NullPointerException if the parcel holds null at
                // this position, which writeToParcel never writes for id.
                val id = source.readString()!!
                // parcelableCreator obtains User's Parcelable creator through kotlinx.parcelize
                // instead of naming a CREATOR field, as several types below do.
                val user = if (source.readInt() == 0) null else parcelableCreator<User>().createFromParcel(source)
                // A 0 flag means null; otherwise the next int is the element count and exactly
                // that many elements follow, so a written empty list comes back as an empty
                // ArrayList rather than null.
                val children = if (source.readInt() == 0) null
                else {
                    val count = source.readInt()
                    val list = ArrayList<Child>(count)
                    // Elements are read one after another from the same parcel, so each element's
                    // creator must consume exactly what that element's writeToParcel wrote.
                    repeat(count) { list.add(Child.CREATOR.createFromParcel(source)) }
                    list
                }
                val recipients = if (source.readInt() == 0) null
                else {
                    val count = source.readInt()
                    val list = ArrayList<User>(count)
                    repeat(count) { list.add(parcelableCreator<User>().createFromParcel(source)) }
                    list
                }
                val media = if (source.readInt() == 0) null
                else {
                    val count = source.readInt()
                    val list = ArrayList<Media>(count)
                    repeat(count) { list.add(parcelableCreator<Media>().createFromParcel(source)) }
                    list
                }
                val documents = if (source.readInt() == 0) null
                else {
                    val count = source.readInt()
                    val list = ArrayList<Media>(count)
                    repeat(count) { list.add(parcelableCreator<Media>().createFromParcel(source)) }
                    list
                }
                val reactions = if (source.readInt() == 0) null
                else {
                    val count = source.readInt()
                    val list = ArrayList<Reaction>(count)
                    repeat(count) { list.add(Reaction.CREATOR.createFromParcel(source)) }
                    list
                }
                val learningTags = if (source.readInt() == 0) null
                else {
                    val count = source.readInt()
                    val list = ArrayList<ValvoLia>(count)
                    repeat(count) { list.add(ValvoLia.CREATOR.createFromParcel(source)) }
                    list
                }
                // Any non-zero flag triggers reading the value int; a 0 flag reads nothing more,
                // matching the single 0 the writer emits for null.
                val reactionsCount = if (source.readInt() == 0) null else source.readInt()
                val mediaCount = if (source.readInt() == 0) null else source.readInt()
                // Any non-zero value int maps to true, so the pair 1, 0 yields false and a lone 0
                // yields null.
                val sharedInclusive = if (source.readInt() == 0) null else source.readInt() != 0
                val sharedWithRenlabex = if (source.readInt() == 0) null else source.readInt() != 0
                val isEducation = if (source.readInt() == 0) null else source.readInt() != 0
                // Object fields reuse the flag pattern, delegating to the type's CREATOR when the
                // flag is non-zero.
                val permissions = if (source.readInt() == 0) null
                else MomentPermissions.CREATOR.createFromParcel(source)
                val likes = if (source.readInt() == 0) null
                else Likes.CREATOR.createFromParcel(source)
                val promptedResponses = if (source.readInt() == 0) null
                else PromptedResponses.CREATOR.createFromParcel(source)
                // Strings carry no flags; readString returns null where writeString wrote null.
                val title = source.readString()
                val content = source.readString()
                val detailHtml = source.readString()
                val permissionLabel = source.readString()
                val type = source.readString()
                // readSerializable returns a Serializable, which is cast here to Date?; null
                // passes through the nullable cast.
                val date = source.readSerializable() as Date?
                val createdAt = source.readSerializable() as Date?
                val updatedAt = source.readSerializable() as Date?
                return Moment(
                    id = id,
                    user = user,
                    children = children,
                    recipients = recipients,
                    media = media,
                    documents = documents,
                    reactions = reactions,
                    learningTags = learningTags,
                    reactionsCount = reactionsCount,
                    mediaCount = mediaCount,
                    sharedInclusive = sharedInclusive,
                    sharedWithRenlabex = sharedWithRenlabex,
                    isEducation = isEducation,
                    permissions = permissions,
                    likes = likes,
                    promptedResponses = promptedResponses,
                    title = title,
                    content = content,
                    detailHtml = detailHtml,
                    permissionLabel = permissionLabel,
                    type = type,
                    date = date,
                    createdAt = createdAt,
                    updatedAt = updatedAt
                )
            }

            // Returns an array of the requested size filled with nulls, as the Creator contract
            // for arrays requires.
            override fun newArray(size: Int): Array<Moment?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Static factory with the same parameters, order and defaults as the constructor; it only
         * forwards them, so it checks nothing beyond id being a non-null String. JvmStatic makes
         * it callable as Moment.create from Java.
         */
        @Suppress("LongParameterList")
        @JvmStatic
        fun create(
            id: String,
            user: User? = null,
            children: List<Child>? = null,
            recipients: List<User>? = null,
            media: List<Media>? = null,
            documents: List<Media>? = null,
            reactions: List<Reaction>? = null,
            learningTags: List<ValvoLia>? = null,
            reactionsCount: Int? = null,
            mediaCount: Int? = null,
            sharedInclusive: Boolean? = null,
            sharedWithRenlabex: Boolean? = null,
            isEducation: Boolean? = null,
            permissions: MomentPermissions? = null,
            likes: Likes? = null,
            promptedResponses: PromptedResponses? = null,
            title: String? = null,
            content: String? = null,
            detailHtml: String? = null,
            permissionLabel: String? = null,
            type: String? = null,
            date: Date? = null,
            createdAt: Date? = null,
            updatedAt: Date? = null
        ) = Moment(
            id = id,
            user = user,
            children = children,
            recipients = recipients,
            media = media,
            documents = documents,
            reactions = reactions,
            learningTags = learningTags,
            reactionsCount = reactionsCount,
            mediaCount = mediaCount,
            sharedInclusive = sharedInclusive,
            sharedWithRenlabex = sharedWithRenlabex,
            isEducation = isEducation,
            permissions = permissions,
            likes = likes,
            promptedResponses = promptedResponses,
            title = title,
            content = content,
            detailHtml = detailHtml,
            permissionLabel = permissionLabel,
            type = type,
            date = date,
            createdAt = createdAt,
            updatedAt = updatedAt
        )

        /**
         * Returns a new, empty Builder on each call, so separate builders never share state.
         */
        @JvmStatic
        fun builder() = Builder()
    }
}
