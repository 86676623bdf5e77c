/*
 * Exposes whether the classroom selection service counts more than one classroom, mapped from each
 * count and delivered on the main thread; a count of 1 yields false.
 */
package renlabex.ui.home.context.educators

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import renlabex.data.service.feature.home.context.educators.HomeContextInformationService
import renlabex.utility.extension.rx.observeOnMain

class HomeContextSkeletonViewModel @Inject constructor(
    homeContextInformationService: HomeContextInformationService
) {
    val hasMoreThanOneClassroomObservable: Observable<Boolean> =
        homeContextInformationService.classroomSelectService.classroomCountObservable.map { it > 1 }
            .observeOnMain()
}
