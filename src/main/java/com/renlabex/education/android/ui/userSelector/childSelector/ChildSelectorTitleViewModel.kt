/*
 * Builds the header for a child-selection screen from a stream of selection services. The header
 * has a title with the active classroom's name plus the selected-children count, a subtitle shown
 * only while classrooms exist, and an enabled flag. Each incoming service is reduced to its
 * classroom service and shared, so the title and the empty check reuse one upstream subscription.
 * A newer service or classroom makes switchMap drop the earlier inner stream.
 */
package com.renlabex.education.android.ui.userSelector.childSelector

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.select.children.SelectChildrenService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import com.renlabex.education.android.ui.userSelector.UserSelectorTitleViewModel
import io.reactivex.rxjava3.core.Observable

class ChildSelectorTitleViewModel(
    selectServiceObservable: Observable<out SelectChildrenService<out EditorChildPreview>>,
    override val context: Context
) : UserSelectorTitleViewModel, ContextProvidingViewModel {

    private val tappedRelay: PublishRelay<Unit> = PublishRelay.create()

    override val titleObservable: Observable<Optional<out CharSequence>>

    override val subtitleObservable: Observable<Optional<out CharSequence>>

    override val enabledObservable: Observable<Boolean>

    init {

        val classroomServiceObservable = selectServiceObservable
            .map { it.classroomService }
            .replayingShare()

        // Pairs each active classroom with the service that emitted it, so the preview is fetched
        // from that same service. distinctUntilChanged compares the whole pair, so a repeat of the
        // same classroom from the same service does not restart the preview.
        val activeClassroomPreviewObservable = classroomServiceObservable
            .switchMap { service ->
                service
                    .activeClassroomObservable
                    .map { activeClassroom -> service to activeClassroom }
            }
            .distinctUntilChanged()
            .switchMap { (service, activeClassroom) ->
                service.classroomPreviewObservable(activeClassroom)
            }
            .replayingShare()

        // startWithItem(0) lets the title show the bare classroom name before the service reports
        // a count.
        val selectedCountObservable = selectServiceObservable
            .switchMap { service -> service.selectedChildrenCountObservable.startWithItem(0) }
            .distinctUntilChanged()

        // Filtering repeated names means preview updates that keep the same name do not
        // resubscribe to the count stream.
        titleObservable = activeClassroomPreviewObservable
            .map(ClassroomPreview::name)
            .distinctUntilChanged()
            .switchMap { classroomName ->
                selectedCountObservable
                    .map { selectedCount ->
                        if (selectedCount > 0) {
                            // With a count of 3, the resource formats the classroom name together
                            // with 3. Any count of 0 or less falls through to the bare name.
                            getString(
                                R.string.child_selector_classroom_with_selected_count,
                                classroomName,
                                selectedCount
                            ).toOptional()
                        } else {
                            classroomName.toOptional()
                        }
                    }
            }
            .observeOnMain()

        // An item count below 1 means there are no classrooms. Starting with false keeps the
        // subtitle visible and the header enabled until a count arrives.
        val noClassroomsObservable = classroomServiceObservable
            .switchMap { service ->
                service.itemCountObservable
                    .map { itemCount -> itemCount < 1 }
                    .startWithItem(false)
            }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

        subtitleObservable = noClassroomsObservable
            .map { shouldHideSubtitle ->
                if (shouldHideSubtitle) {
                    Optional.empty()
                } else {
                    getString(R.string.child_selector_change_group_title).toOptional()
                }
            }

        // The header is disabled exactly when the no-classrooms flag is true.
        enabledObservable = noClassroomsObservable.map(Boolean::not)
    }

    override fun tapped() {
        tappedRelay.accept(Unit)
    }
}
