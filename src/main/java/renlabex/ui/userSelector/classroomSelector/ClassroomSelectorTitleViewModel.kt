/*
 * Supplies the classroom selector's header. The title is the selected centre's display name. The
 * subtitle and the enabled flag depend on whether the centre service reports at least one item.
 * Each centre service is derived from the latest select service, and taps go into a relay.
 */
package renlabex.ui.userSelector.classroomSelector

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.classroom.select.SelectClassroomService
import renlabex.ui.userSelector.UserSelectorTitleViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class ClassroomSelectorTitleViewModel(
    selectServiceObservable: Observable<SelectClassroomService>,
    context: Context
) : UserSelectorTitleViewModel {

    /**
     * Shared with replay, so the title and item-count chains reuse one upstream subscription and
     * late subscribers get the current service at once.
     */
    private val centreService =
        selectServiceObservable.map { it.centreService }
            .replayingShare()

    /**
     * The service is paired with the centre before removing duplicates, so a new service with the
     * same centre still fetches a fresh preview. A missing display name gives an empty string, not
     * an empty Optional.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
        centreService
            .switchMap { centreService ->
                centreService.selectedCentreObservable.map { centreService to it }
            }
            .distinctUntilChanged()
            .switchMap { (centreService, centre) -> centreService.centrePreviewObservable(centre) }
            .observeOnMain()
            .replayingShare()
            .map { preview -> (preview.displayName ?: "").toOptional() }

    /**
     * Starts as false, so the header stays enabled until a count arrives; a count of 0 gives true.
     */
    private val noClassrooms =
        centreService
            .switchMap { it.itemCountObservable.map { count -> count < 1 }.startWithItem(false) }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

    override val subtitleObservable: Observable<Optional<out CharSequence>> =
        noClassrooms.map {
            if (it) Optional.empty()
            else context.getString(R.string.child_selector_change_group_title).toOptional()
        }

    override val enabledObservable: Observable<Boolean> =
        noClassrooms.map { !it }

    /**
     * A PublishRelay does not replay, so only taps made after a subscriber attaches are delivered.
     */
    private val tappedRelay = PublishRelay.create<Unit>()
    override fun tapped() {
        tappedRelay.accept(Unit)
    }
}
