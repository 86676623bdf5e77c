/*
 * Builds the state of one classroom row from a descriptor and outside streams. The title follows
 * the service's preview name for that classroom. The avatar is an expand or collapse arrow driven
 * by isExpandedObservable. The subtitle is always empty, the row is never selected, and it is laid
 * out as a single line. A fixed accessory shows a child icon with the count. Taps go to the
 * supplied lambda, and the descriptor is the row's identity for diffing.
 */
package renlabex.ui.home.routines.classroom

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable.just
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ListItemType
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class RoutinesClassroomCellViewModelImpl(
    val classroomDescriptor: ClassroomDescriptor,
    routinesService: RoutinesChildIndexService,
    countObservable: Observable<Int>,
    isExpandedObservable: Observable<Boolean>,
    private val _tapped: () -> Unit,
) : RoutinesClassroomCellViewModel {
    override fun tapped() = _tapped()

    override val uniqueId: ClassroomDescriptor get() = classroomDescriptor
    override val subtitleObservable = just<Optional<out CharSequence>>(Optional.empty())
    override val isSelectedObservable: Observable<Boolean> = just(false)
    override val listItemTypeObservable = just(ListItemType.SingleLine)
    /**
     * distinctUntilChanged drops previews whose name is unchanged; results are delivered on the
     * main thread for the cell.
     */
    override val titleObservable = routinesService
        .classroomPreviewObservable(classroomDescriptor)
        .map<Optional<out CharSequence>> { it.name.toOptional() }
        .distinctUntilChanged()
        .observeOnMain()

    /**
     * Repeated values are dropped, so true, true, false gives only the expanded icon and then the
     * collapsed icon, both tinted grey_01.
     */
    override val avatarImageObservable = isExpandedObservable
        .distinctUntilChanged()
        .map<Optional<ImageSource>> {
            if (it) {
                Drawable(R.drawable.ic_expanded, ColorRes(R.color.grey_01))
            } else {
                Drawable(R.drawable.ic_collapsed, ColorRes(R.color.grey_01))
            }.toOptional()
        }

    /**
     * One accessory model is made per row model, and every subscriber gets that same instance; its
     * count is moved to the main thread before it reaches the view.
     */
    override val endAccessoryViewModelObservable = just<Optional<StandardAccessoryViewModel>>(
        RoutinesClassroomCellAccessoryViewModel(
            iconObservable = just(Drawable(R.drawable.ic_child_head).toOptional()),
            countObservable = countObservable.observeOnMain(),
        ).toOptional(),
    )
}
