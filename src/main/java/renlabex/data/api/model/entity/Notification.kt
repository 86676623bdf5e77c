/*
 * Holds one notification as Gson parses it from the API, with each kind of payload (story, moment,
 * community post, conversation, lorbeTra, note) in its own nullable field and a type string naming
 * the kind. notificationType narrows that string to the fixed Type constants, and toDatabaseValue
 * copies the fields into the database entity along with a caller-supplied insertion index.
 * writeToParcel and CREATOR move the object through an Android Parcel. The two must handle the
 * same fields in the same order, and each nullable payload is preceded by an int presence flag.
 */
package renlabex.data.api.model.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringDef
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property is nullable, so a response that omits any key still parses. Non-null values are
 * demanded only when toDatabaseValue runs.
 */
data class Notification(
    val id: String?,
    @SerializedName("profile_medium") val profileMedium: Media?,
    val title: String?,
    val message: String?,
    @SerializedName("created_at") val createdAt: Date?,
    @SerializedName("updated_at") val updatedAt: Date?,
    @SerializedName("viewed_at") val viewedAt: Date?,
    val type: String?,
    val story: StoryNotification?,
    val moment: MomentNotification?,
    @SerializedName("community_post") val communityPost: CommunityPostNotification?,
    val conversation: ConversationNotification?,
    @SerializedName("planning_cycle") val lorbeTra: LorbeTraNotification?,
    val note: NoteNotification?

) : Parcelable {

    /**
     * SOURCE retention means lint checks the annotation at compile time and it does not exist at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        Type.UNKNOWN,
        Type.STORY,
        Type.MOMENT,
        Type.COMMUNITY_POST,
        Type.CONVERSATION,
        Type.NOTE,
        Type.PLANNING_CYCLE,
    )
    annotation class Type {
        companion object {
            const val UNKNOWN = "unknown"
            const val STORY = "story"
            const val MOMENT = "moment"
            const val COMMUNITY_POST = "community_post"
            const val CONVERSATION = "conversation"
            const val NOTE = "note"
            const val PLANNING_CYCLE = "planning_cycle"
        }
    }

    /**
     * This annotation lets lint check that callers treat the result as one of the Type constants.
     */
    @Type
    fun notificationType(): String {
        // The code returns the matching constant rather than the raw field, so the result always
        // stays inside the StringDef set. For example, "moment" gives MOMENT, while null or an
        // unlisted string such as "reminder" falls to "unknown".
        return when (type) {
            Type.PLANNING_CYCLE -> Type.PLANNING_CYCLE
            Type.MOMENT -> Type.MOMENT
            Type.NOTE -> Type.NOTE
            Type.STORY -> Type.STORY
            Type.CONVERSATION -> Type.CONVERSATION
            Type.COMMUNITY_POST -> Type.COMMUNITY_POST
            else -> Type.UNKNOWN
        }
    }

    // Converts to the database entity; id, timestamps and type must be present.
    fun toDatabaseValue(insertionIndex: Long): notification.data.Notification {
        // If id, createdAt, updatedAt or type is null, the !! operator throws NullPointerException
        // before the entity is built. lorbeTra fills planning_cycle, the same key it is read from
        // in JSON.
        return notification.data.Notification(
            id = id!!,
            insertion_index = insertionIndex,
            profile_medium = profileMedium,
            title = title,
            message = message,
            created_at = createdAt!!,
            updated_at = updatedAt!!,
            viewed_at = viewedAt,
            type = type!!,
            story = story,
            community_post = communityPost,
            conversation = conversation,
            moment = moment,
            note = note,
            planning_cycle = lorbeTra
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // A nullable Parcelable is written as a 0 flag when absent, or as a 1 followed by its own
        // fields. CREATOR reads the flag first to decide whether to read the object.
        if (profileMedium == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            profileMedium.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        dest.writeString(message)
        // writeSerializable accepts null, so these three dates need no presence flag. Each one
        // takes its own serialized slot.
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        dest.writeSerializable(viewedAt)
        dest.writeString(type)
        if (story == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            story.writeToParcel(dest, flags)
        }
        if (moment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            moment.writeToParcel(dest, flags)
        }
        if (communityPost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            communityPost.writeToParcel(dest, flags)
        }
        if (conversation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            conversation.writeToParcel(dest, flags)
        }
        if (lorbeTra == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lorbeTra.writeToParcel(dest, flags)
        }

        // Note is written last, after lorbeTra, which does not match the constructor order;
        // CREATOR follows this write order.
        if (note == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            note.writeToParcel(dest, flags)
        }
    }

    /**
     * Returning 0 declares that no special objects, such as file descriptors, are in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Notification> {
            override fun createFromParcel(parcel: Parcel): Notification {
                return Notification(
                    id = parcel.readString(),
                    profileMedium = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // parcelableCreator looks up the CREATOR of the reified type. Here it
                        // consumes exactly the bytes that Media.writeToParcel produced.
                        parcelableCreator<Media>().createFromParcel(parcel)
                    },
                    title = parcel.readString(),
                    message = parcel.readString(),
                    createdAt = parcel.readSerializable() as Date?,
                    updatedAt = parcel.readSerializable() as Date?,
                    viewedAt = parcel.readSerializable() as Date?,
                    type = parcel.readString(),
                    story = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<StoryNotification>().createFromParcel(parcel)
                    },
                    moment = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Some payloads are read through their own CREATOR and others through
                        // parcelableCreator. Either way, the read must match what that class's
                        // writeToParcel wrote.
                        MomentNotification.CREATOR.createFromParcel(parcel)
                    },
                    communityPost = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<CommunityPostNotification>().createFromParcel(parcel)
                    },
                    conversation = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<ConversationNotification>().createFromParcel(parcel)
                    },
                    lorbeTra = if (parcel.readInt() == 0) {
                        null
                    } else {
                        LorbeTraNotification.CREATOR.createFromParcel(parcel)
                    },
                    note = if (parcel.readInt() == 0) {
                        null
                    } else {
                        NoteNotification.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            // newArray lets Android build typed arrays when a parcel holds a list of
            // notifications.
            override fun newArray(size: Int): Array<Notification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
