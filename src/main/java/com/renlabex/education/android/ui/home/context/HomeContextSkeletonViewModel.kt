/*
 * Turns the classroom count from the stories index service into a flag that is true only for two
 * or more classrooms, e.g. 2 gives true and 0 gives false.
 */
package com.renlabex.education.android.ui.home.context

import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.story.index.StoriesIndexService
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HomeContextSkeletonViewModel @Inject constructor(
    storiesIndexService: StoriesIndexService
) {
    val hasMoreThanOneClassroomObservable: Observable<Boolean> =
        storiesIndexService.classroomSelectService.classroomCountObservable.map { it > 1 }.observeOnMain()
}
