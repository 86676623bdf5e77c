/*
 * Drives a picker of classrooms and centres from a stream of SelectClassroomService values. Each
 * new service replaces both the classroom cell list, shown through LiveData, and the centre popup
 * menu, and both are delivered on the main thread. Taps on cells or menu entries go into two
 * relays. Subscriptions set up at construction turn each tap into a setSelected call on the latest
 * service, and classroom taps also reach the classroomTapped callback. Those subscriptions last
 * until onCleared disposes them.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import android.content.Context
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentrePreview
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.classroom.select.SelectClassroomService
import com.renlabex.education.android.ui.userSelector.EditorClassroom
import com.renlabex.education.android.ui.userSelector.UserSelectorCell
import com.renlabex.education.android.ui.userSelector.UserSelectorTitleViewModel
import com.renlabex.education.android.ui.userSelector.UserSelectorViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ClassroomSelectorViewModel(
    context: Context,
    selectServiceObservable: Observable<SelectClassroomService>,
    private val classroomTapped: (ClassroomDescriptor) -> Unit,
    private val dismissRequested: () -> Unit
) : UserSelectorViewModel, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    // region UserSelector lifecycle methods and interface

    override val titleViewModel: UserSelectorTitleViewModel =
        ClassroomSelectorTitleViewModel(selectServiceObservable, context)

    /**
     * switchMap drops the previous service's list. applyDiffToList builds one cell per classroom,
     * and each cell gets its own shared preview stream and a tap action that feeds
     * classroomTappedRelay.
     */
    override val dataSource: LiveData<List<UserSelectorCell>> =
        selectServiceObservable
            .switchMap<List<UserSelectorCell>> { service -> service.classroomsObservable.applyDiffToList { e -> EditorClassroom(ChannelEditorClassroomSelectorStandardCellViewModel(e, service.classroomPreviewObservable(e).replayingShare().observeOnMain(), service) { classroomTappedRelay.accept(e) }) } }
            .observeOnMain()
            .toLiveData()

    /**
     * Shared so that the menu chain and centre taps use one upstream subscription, and take(1) in
     * a tap gets the cached latest centre service at once.
     */
    private val centreServiceObservable = selectServiceObservable.map({ it.centreService }).replayingShare()

    /**
     * combineLatest over an empty list of sources emits nothing, so an empty centre list is sent
     * as an explicit empty preview list to keep the menu updating.
     */
    override val classroomDataSourceObservable =
        centreServiceObservable
            .switchMap { centreService ->
                centreService.centresObservable.switchMap { centres -> if (centres.list.isEmpty()) Observable.just(emptyList<CentrePreview>()) else Observable.combineLatest(centres.list.map { centre -> centreService.centrePreviewObservable(centre)}) {it.toList() as List<CentrePreview>} }
            }
            .map<PopupMenuViewModel>{CentreSelectorPopupMenuViewModel(it) {d -> centreTappedRelay.accept(d)}}
            .observeOnMain()

    // endregion

    // region Classroom tapping lifecycle

    internal val classroomTappedRelay = PublishRelay.create<ClassroomDescriptor>()
    internal val centreTappedRelay = PublishRelay.create<CentreDescriptor>()

    private val disposable = CompositeDisposable()

    /**
     * Must follow the relay and disposable declarations, because Kotlin initializes members in
     * textual order.
     */
    init {
        centreTappedRelay
            .switchMap { t -> centreServiceObservable.take(1).map { s -> Pair(s, t) } }
            .subscribe { (service, centre) -> service.setSelected(centre) }
            .disposedBy(disposable)

        // selectServiceObservable is not shared, so each tap subscribes to it afresh. A newer tap
        // cancels a lookup that is still pending.
        classroomTappedRelay
            .switchMap { t -> selectServiceObservable.take(1).map { s -> Pair(t, s) } }
            .observeOnMain()
            .subscribe {
                (classroom, service) ->
                service.setSelected(classroom, true)
                // The selection is stored on the service before the callback runs.
                classroomTapped(classroom)
            }
            .disposedBy(disposable)
    }

    // region ViewModel lifecycle interface

    override fun doneTapped() {}

    override fun cancelTapped() {
        dismissRequested()
    }

    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }

    override fun selectAll() {}

    override fun clearAll() {}

    override fun filter(text: String) {}

    // endregion
}
