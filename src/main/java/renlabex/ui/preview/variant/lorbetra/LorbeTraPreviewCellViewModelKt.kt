/*
 * Builds a LorbeTraPreviewCellViewModel from a descriptor, its preview service and a Context. It
 * derives the author view model from the service's preview stream: the user becomes the name and
 * the formatted date becomes the subtitle, and both read one shared preview subscription.
 */
@file:JvmName("LorbeTraPreviewCellViewModelKt")

package renlabex.ui.preview.variant.lorbetra

import android.content.Context
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.preview.PlanningCyclesPreviewService
import renlabex.ui.preview.previewDateString
import renlabex.ui.user.UserPreviewAuthorViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

/**
 * Same name as the class, so callers can write a constructor-like call that supplies a Context
 * instead of a ready-made author stream.
 */
@Suppress("FunctionName")
fun LorbeTraPreviewCellViewModel(
    lorbeTraDescriptor: LorbeTraDescriptor,
    planningCyclesPreviewService: PlanningCyclesPreviewService,
    context: Context,

    _tapped: () -> Unit,
) = LorbeTraPreviewCellViewModel(
    lorbeTraDescriptor = lorbeTraDescriptor,
    planningCyclesPreviewService = planningCyclesPreviewService,
    authorViewModelObservable = planningCyclesPreviewService
        .previewObservable(lorbeTraDescriptor)
        .replayingShare()
        .observeOnMain()
        .let { previewObservable ->
            val nameObservable = previewObservable
                .map { it.user.toOptional() }

            // distinctUntilChanged drops repeated equal dates, so previewDateString only runs when
            // the date changes, while the name stream re-emits on every preview update; the
            // explicit map type widens to Optional<out CharSequence> to fit subtitleObservable.
            val dateTextObservable = previewObservable
                .map { it.date.toOptional() }
                .distinctUntilChanged()
                .map<Optional<out CharSequence>> { date -> date.map { previewDateString(it, context) } }

            // Emits one wrapped author view model straight away; later preview changes reach it
            // through the inner name and subtitle streams, not through new emissions here.
            Observable.just(UserPreviewAuthorViewModel(
                userPreviewObservable = nameObservable,
                subtitleObservable = dateTextObservable
            ).toOptional())
        },

    _tapped = _tapped
)
