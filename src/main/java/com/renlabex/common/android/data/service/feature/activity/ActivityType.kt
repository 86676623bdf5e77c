/*
 * Models the details of an activity as a sealed family of Parcelable subtypes, each holding the
 * descriptors for one kind of activity, and spells out by hand how each subtype is written to and
 * rebuilt from an Android Parcel. Each writeToParcel writes the required descriptor first. Then,
 * for each nullable descriptor, it writes a presence int (0 absent, 1 present), followed by the
 * descriptor only when present. The matching CREATOR.createFromParcel must read the same values in
 * exactly that order, rebuilding descriptors through parcelableCreator, which uses each descriptor
 * type's own CREATOR.
 */
package com.renlabex.common.android.data.service.feature.activity

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.extension.camelToSnakeCase
import kotlinx.parcelize.parcelableCreator

// The activity details depending on the activity type
sealed class ActivityType : Parcelable {

    // Snake-case form of the subtype's class name
    open val name: String
        get() = javaClass.simpleName.camelToSnakeCase()

    // Story activity
    data class Story(
        val storyDescriptor: StoryDescriptor,
        val centreDescriptor: CentreDescriptor?,
        val storyCommentDescriptor: StoryCommentDescriptor?,
    ) : ActivityType() {

        // Layout is story descriptor, centre flag, optional centre, comment flag, optional
        // comment; for example, with no centre and a comment present the parcel holds descriptor,
        // 0, 1, comment.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            storyDescriptor.writeToParcel(parcel, flags)
            // The flag is needed because the reader cannot otherwise tell whether the next bytes
            // start a descriptor or belong to something written after this object.
            if (centreDescriptor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                centreDescriptor.writeToParcel(parcel, flags)
            }
            if (storyCommentDescriptor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                storyCommentDescriptor.writeToParcel(parcel, flags)
            }
        }

        // Zero declares that the written contents include no special objects such as file
        // descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR makes it the static CREATOR field that Parcelable lookup
        // expects on the Story class.
        companion object CREATOR : Parcelable.Creator<Story> {
            override fun newArray(size: Int): Array<Story?> {
                // Returns an array of nulls of the requested size for the Parcel machinery to
                // fill.
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Story {
                // Kotlin evaluates these arguments left to right, so reads happen in write order;
                // the comment check uses != 0, which is the same presence test as the centre check
                // written the other way round.
                return Story(
                    parcelableCreator<StoryDescriptor>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<CentreDescriptor>().createFromParcel(parcel),
                    if (parcel.readInt() != 0) parcelableCreator<StoryCommentDescriptor>().createFromParcel(parcel) else null
                )
            }
        }
    }

    // Planning cycle activity
    data class LorbeTra(
        val lorbeTraDescriptor: LorbeTraDescriptor
    ) : ActivityType() {

        /**
         * The only descriptor is non-null, so no presence flag is written and the layout is just
         * the descriptor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            lorbeTraDescriptor.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LorbeTra> {
            override fun newArray(size: Int): Array<LorbeTra?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): LorbeTra {
                return LorbeTra(
                    parcelableCreator<LorbeTraDescriptor>().createFromParcel(parcel)
                )
            }
        }
    }
    
    // Moment activity
    data class Moment(
        val momentDescriptor: MomentDescriptor,
        val momentCommentDescriptor: MomentCommentDescriptor?
    ) : ActivityType() {

        /**
         * Layout is moment descriptor, comment flag, then the comment only when the flag is 1; for
         * example, with no comment, the descriptor is followed by a single 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            momentDescriptor.writeToParcel(parcel, flags)
            if (momentCommentDescriptor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                momentCommentDescriptor.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Moment> {
            override fun newArray(size: Int): Array<Moment?> {
                return arrayOfNulls(size)
            }

            /**
             * Reads the descriptor first, then the flag, then the comment only if the flag is
             * non-zero, mirroring writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): Moment {
                return Moment(
                    parcelableCreator<MomentDescriptor>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<MomentCommentDescriptor>().createFromParcel(parcel),
                )
            }
        }
    }

    // Note activity
    data class Note(
        val noteDescriptor: NoteDescriptor,
        val noteCommentDescriptor: NoteCommentDescriptor?
    ) : ActivityType() {

        /**
         * Same layout as Moment: note descriptor, then a flag and an optional comment descriptor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            noteDescriptor.writeToParcel(parcel, flags)
            if (noteCommentDescriptor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                noteCommentDescriptor.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Note> {
            override fun newArray(size: Int): Array<Note?> {
                return arrayOfNulls(size)
            }

            /**
             * The flag must be read after the note descriptor; swapping the two arguments would
             * misread the parcel.
             */
            override fun createFromParcel(parcel: Parcel): Note {
                return Note(
                    parcelableCreator<NoteDescriptor>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<NoteCommentDescriptor>().createFromParcel(parcel),
                )
            }
        }
    }
    
    // Conversation activity
    data class Conversation(
        val channelItemDescriptor: ChannelItemDescriptor,
        val postCommentDescriptor: PostCommentDescriptor?
    ) : ActivityType() {

        /**
         * Conversation and CommunityPost write identical layouts, so the parcel bytes alone do not
         * say which was written; the creator the reader uses decides the resulting subtype.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            channelItemDescriptor.writeToParcel(parcel, flags)
            if (postCommentDescriptor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                postCommentDescriptor.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Conversation> {
            override fun newArray(size: Int): Array<Conversation?> {
                return arrayOfNulls(size)
            }

            /**
             * Mirrors writeToParcel: channel item descriptor, flag, optional post comment
             * descriptor.
             */
            override fun createFromParcel(parcel: Parcel): Conversation {
                return Conversation(
                    parcelableCreator<ChannelItemDescriptor>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<PostCommentDescriptor>().createFromParcel(parcel),
                )
            }
        }
    }
    
    // Community post activity
    data class CommunityPost(
        val channelItemDescriptor: ChannelItemDescriptor,
        val postCommentDescriptor: PostCommentDescriptor?
    ) : ActivityType() {

        /**
         * Same byte layout as Conversation: channel item descriptor, flag, optional post comment.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            channelItemDescriptor.writeToParcel(parcel, flags)
            if (postCommentDescriptor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                postCommentDescriptor.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CommunityPost> {
            override fun newArray(size: Int): Array<CommunityPost?> {
                return arrayOfNulls(size)
            }

            /**
             * Must read in the same order as the writeToParcel above, with the descriptor first
             * and the flag second.
             */
            override fun createFromParcel(parcel: Parcel): CommunityPost {
                return CommunityPost(
                    parcelableCreator<ChannelItemDescriptor>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<PostCommentDescriptor>().createFromParcel(parcel),
                )
            }
        }
    }
    
    // Activity of an unrecognised type
    data object Unknown : ActivityType() {

        /**
         * Unknown has no fields, but it writes one int, which its creator reads back and discards
         * so that both sides stay in step.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Gives a fixed label for the singleton.
         */
        override fun toString(): String {
            return "Unknown"
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
            override fun createFromParcel(parcel: Parcel): Unknown {
                // Consumes the int written by writeToParcel; skipping this would leave the parcel
                // position one int behind for whatever is read next.
                parcel.readInt()
                // Returns the existing singleton instead of building a new instance, so identity
                // checks against Unknown still hold after unparcelling.
                return Unknown
            }

            override fun newArray(size: Int): Array<Unknown?> {
                return arrayOfNulls(size)
            }
        }
    }
    
}
