/*
 * Maps a pair of teacher-only and announcement flags to the tag view models to show, reusing the
 * two instances passed in at construction.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.common.tag.ShowPostAnnouncementTagViewModel
import renlabex.ui.common.tag.ShowPostTeacherOnlyTagViewModel

internal class CategoryTagsMapper(
    private val teacherOnlyPostViewModel: ShowPostTeacherOnlyTagViewModel,
    private val announcementViewModel: ShowPostAnnouncementTagViewModel
) : Function<Pair<Boolean, Boolean>, List<CategoryTagViewModel>> {

    /**
     * The pair is destructured by position, so both true gives the teacher-only tag and then the
     * announcement tag, and both false gives an empty list.
     */
    override fun apply(pair: Pair<Boolean, Boolean>): List<CategoryTagViewModel> = pair.let { (isTeacherOnly, isAnnouncement) ->
        buildList {
            if (isTeacherOnly) add(teacherOnlyPostViewModel)
            if (isAnnouncement) add(announcementViewModel)
        }
    }
}
