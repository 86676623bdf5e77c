/*
 * Builds the list-cell view model for a single classroom row, where each visible part of the cell
 * is an observable stream. The title follows the classroom preview name from the routines service.
 * The leading icon switches between expanded and collapsed as the expansion stream changes. The
 * trailing accessory pairs a child-head icon with the injected count stream. The subtitle, line
 * type and selection are fixed values, and taps are forwarded to the callback passed in.
 */
package com.renlabex.education.android.ui.home.routines.classroom

import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ListItemType
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService

import io.reactivex.rxjava3.core.Observable

class RoutinesClassroomCellViewModelImpl(
    val classroomDescriptor: ClassroomDescriptor,

    routinesService: RoutinesChildIndexService,
    countObservable: Observable<Int>,
    isExpandedObservable: Observable<Boolean>,
    private val _tapped: () -> Unit
) : RoutinesClassroomCellViewModel {

    /**
     * The classroom descriptor serves as the identity of the cell, so two cells for the same
     * classroom share an id.
     */
    override val uniqueId: ClassroomDescriptor
        get() = classroomDescriptor

    override val subtitleObservable: Observable<Optional<out CharSequence>> =
        Observable.just(Optional.empty())

    /**
     * Only distinct names are emitted, so repeated preview updates that keep the same name do not
     * re-emit the title.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
        routinesService.classroomPreviewObservable(classroomDescriptor)
            .map { it.name.toOptional() }
            .distinctUntilChanged()
            .observeOnMain()

    /**
     * Repeated equal expansion values are dropped before mapping, so the icon is rebuilt only when
     * the state flips. Both icons use the same grey tint.
     */
    override val avatarImageObservable: Observable<Optional<ImageSource>> =
        isExpandedObservable.distinctUntilChanged()
            .map { isExpanded ->
                if (isExpanded)
                    Drawable(R.drawable.ic_expanded, ColorRes(R.color.grey_01)).toOptional()
                else
                    Drawable(R.drawable.ic_collapsed, ColorRes(R.color.grey_01)).toOptional()
            }

    /**
     * The accessory is created once and emitted a single time. Only its count changes afterwards,
     * through the count stream it wraps.
     */
    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
        Observable.just(
            RoutinesClassroomCellAccessoryViewModel(
                Observable.just(
                    Drawable(
                        R.drawable.ic_child_head,
                    ).toOptional()
                ),
                countObservable.observeOnMain()
            ).toOptional()
        )

    override val listItemTypeObservable: Observable<ListItemType> =
        Observable.just(ListItemType.SingleLine)

    override val isSelectedObservable: Observable<Boolean> =
        Observable.just(false)

    /**
     * No work happens here beyond invoking the callback supplied by whoever built the cell.
     */
    override fun tapped() {
        _tapped.invoke()
    }
}
