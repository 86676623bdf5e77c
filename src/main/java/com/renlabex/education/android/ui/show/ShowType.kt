/*
 * Parcelable sealed type saying which kind of content is shown. Each of its four subclasses wraps
 * a moment, note, post or story show type, so one value can be parcelled and matched exhaustively
 * with when.
 */
package com.renlabex.education.android.ui.show

import android.os.Parcelable
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType
import com.renlabex.education.android.data.service.feature.moment.MomentShowType
import com.renlabex.education.android.data.service.note.show.NoteShowType
import com.renlabex.education.android.data.service.story.show.StoryShowType
import kotlinx.parcelize.Parcelize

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
