/*
 * Builds a MomentPreviewCellViewModel from a Context by turning the service's preview stream for
 * one descriptor into an author view model stream. One shared preview subscription feeds both a
 * user stream and a formatted date stream, and both are wrapped in a single
 * UserPreviewAuthorViewModel.
 */
@file:JvmName("MomentPreviewCellViewModelKt")

package renlabex.ui.preview.variant.moment

import android.content.Context
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.preview.MomentsPreviewService
import renlabex.data.service.user.UserPreview
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.preview.previewDateString
import renlabex.ui.user.UserPreviewAuthorViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

fun MomentPreviewCellViewModel(
   momentDescriptor: MomentDescriptor,
   momentsPreviewService: MomentsPreviewService,
   context: Context,
   _tapped: () -> Unit
): MomentPreviewCellViewModel {
   // replayingShare lets the user and date streams share one upstream subscription and replays the
   // latest preview to each later subscriber.
   val observable = momentsPreviewService.previewObservable(momentDescriptor)
      .replayingShare()
      .observeOnMain()

   val userObservable: Observable<Optional<UserPreview>> = observable.map { it.user.toOptional() }

   // distinctUntilChanged before formatting means previewDateString runs again only when the date
   // itself changes, not when other preview fields do.
   val dateObservable: Observable<Optional<out CharSequence>> = observable.map { it.date.toOptional() }
      .distinctUntilChanged()
      .map { date -> date.map { previewDateString(it, context) } }

   val authorViewModelObservable: Observable<Optional<AuthorViewModel>> =
      Observable.just(UserPreviewAuthorViewModel(userObservable, dateObservable).toOptional())

   return MomentPreviewCellViewModel(momentDescriptor, momentsPreviewService, authorViewModelObservable, _tapped)
}
