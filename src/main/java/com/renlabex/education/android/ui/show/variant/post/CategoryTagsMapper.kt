/*
 * Turns a pair of flags into the tag view models shown for a post. The first flag adds the
 * teacher-only tag and the second adds the announcement tag.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.education.android.ui.category.CategoryTagViewModel
import com.renlabex.education.android.ui.common.tag.ShowPostAnnouncementTagViewModel
import com.renlabex.education.android.ui.common.tag.ShowPostTeacherOnlyTagViewModel
import io.reactivex.rxjava3.functions.Function

class CategoryTagsMapper(
    private val teacherOnlyPostViewModel: ShowPostTeacherOnlyTagViewModel,
    private val announcementViewModel: ShowPostAnnouncementTagViewModel
) : Function<Pair<Boolean, Boolean>, List<CategoryTagViewModel>> {

    override fun apply(pair: Pair<Boolean, Boolean>): List<CategoryTagViewModel> {
        val (teacherOnly, announcement) = pair
        // The order is fixed, with teacher-only before announcement, so (true, true) gives two
        // entries in that order and (false, false) gives an empty list.
        return buildList<CategoryTagViewModel> {
            if (teacherOnly) {
                add(teacherOnlyPostViewModel)
            }
            if (announcement) {
                add(announcementViewModel)
            }
        }
    }
}
