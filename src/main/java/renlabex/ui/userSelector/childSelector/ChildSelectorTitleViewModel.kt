/*
 * Builds the title, subtitle and enabled state for a child selector header from a stream of
 * selection services. Each selection service yields a classroom service, which is shared so that
 * the active-classroom lookup and the empty check reuse one upstream subscription and replay the
 * latest service. The title joins the active classroom's name with the selected-children count.
 * The subtitle and enabled flag both come from whether the classroom has any items.
 */
package renlabex.ui.userSelector.childSelector

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.select.children.SelectChildrenService
import renlabex.data.service.story.editor.child.EditorClassroomService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.userSelector.UserSelectorTitleViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class ChildSelectorTitleViewModel(
    selectServiceObservable: Observable<out SelectChildrenService<out EditorChildPreview>>,
    override val context: Context
) : UserSelectorTitleViewModel, ContextProvidingViewModel {

    private val tappedRelay = PublishRelay.create<Unit>()

    override val titleObservable: Observable<Optional<out CharSequence?>>
    override val subtitleObservable: Observable<Optional<out CharSequence?>>
    override val enabledObservable: Observable<Boolean>

    init {
        val classroomServiceObservable: Observable<out EditorClassroomService> =
            selectServiceObservable.map { it.classroomService }

        val classroomServiceObservableShared =
            classroomServiceObservable.replayingShare()

        // Pairs each active classroom with its service, so distinctUntilChanged skips a repeat
        // only when both match; switchMap then drops the old preview when a new classroom arrives.
        val activeClassroomPreviewObservable = classroomServiceObservableShared.switchMap { service ->
            service.activeClassroomObservable.map { Pair(service, it) }
        }
        .distinctUntilChanged()
        .switchMap { (service, description) ->
            service.classroomPreviewObservable(description)
        }
        .replayingShare()

        // startWithItem(0) lets the title show the plain name before a count arrives, and resets
        // the count to 0 whenever the service changes.
        val selectedChildrenCountObservable = selectServiceObservable
            .switchMap { it.selectedChildrenCountObservable.startWithItem(0) }
            .distinctUntilChanged()

        titleObservable = activeClassroomPreviewObservable
            .map { it.name }
            .distinctUntilChanged()
            .switchMap { name ->
                selectedChildrenCountObservable.map<Optional<out CharSequence?>> { selectedChildrenCount ->
                    when {
                        // For example, a count of 3 formats the name together with 3, while a
                        // count of 0 shows just the name.
                        selectedChildrenCount > 0 ->
                            getString(
                                R.string.child_selector_classroom_with_selected_count, name,
                                selectedChildrenCount
                            )

                        else -> name
                    }.toOptional()
                }
            }.observeOnMain()

        // Starts as not empty, so the subtitle shows and the selector stays enabled until a count
        // arrives; a count below 1 marks it empty.
        val isEmptyObservable = classroomServiceObservableShared.switchMap { service ->
            service.itemCountObservable
                .map { it < 1 }
                .startWithItem(false)
        }
        .distinctUntilChanged()

        // Shared so that the subtitle and enabled streams reuse one subscription to the empty
        // check.
        isEmptyObservable.replayingShare()
        .observeOnMain()
        .let { sharedIsEmptyObservable ->
            subtitleObservable = sharedIsEmptyObservable.map<Optional<out CharSequence?>> { isEmpty ->
                val noChildrenFound = isEmpty

                when {
                noChildrenFound ->  Optional.empty()
                else -> getString(R.string.child_selector_change_group_title).toOptional()
                }
            }
            enabledObservable = sharedIsEmptyObservable.map { !it }
        }
    }

    /**
     * PublishRelay only delivers to observers subscribed at the moment of the tap.
     */
    override fun tapped() {
        tappedRelay.accept(Unit)
    }
}
