/*
 * Marks which kind of content is shown: moment, note, post or story. Each case wraps that
 * feature's own show-type value. The class is Parcelable so it can be written to a Parcel, and it
 * is sealed so `when` checks over it can be exhaustive.
 */
package renlabex.ui.show

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.messages.show.PostShowType
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.note.show.NoteShowType
import renlabex.data.service.story.show.StoryShowType

sealed class ShowType : Parcelable {
    @Parcelize
    data class Moment(val type: MomentShowType) : ShowType()

    @Parcelize
    data class Note(val type: NoteShowType) : ShowType()

    @Parcelize
    data class Post(val type: PostShowType) : ShowType()

    @Parcelize
    data class Story(val type: StoryShowType) : ShowType()
}
