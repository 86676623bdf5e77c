/*
 * Supplies the banner shown above the routines collections, with fixed yellow colours and a title
 * that depends on the overview state. The title combines the latest state with the latest data
 * error, and only the Error state produces message text. The icon stream maps every state to no
 * icon.
 */
package renlabex.ui.home.routines.child

import android.content.Context

import com.davemorrissey.labs.subscaleview.ImageSource
import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

import java.util.Optional

import renlabex.R
import renlabex.data.service.DataError
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.ui.collection.CollectionsOverviewState
import renlabex.ui.collection.CollectionsOverviewStateViewModel
import renlabex.ui.defaultError
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class RoutinesCollectionOverviewStateViewModel(
  context: Context,
  stateObservable: Observable<CollectionsOverviewState>,
  errorObservable: Observable<Optional<DataError>>
) : CollectionsOverviewStateViewModel {
  /**
   * Each colour stream is a single constant emission. The border reuses the foreground colour.
   */
  override val textColorObservable: Observable<Optional<ColorSource>> = Observable.just(
    Optional.of(
      ColorRes(
        R.color.banner_yellow_foreground
      )
    )
  )
  override val backgroundColorObservable: Observable<Optional<ColorSource>> = Observable.just(
    Optional.of(
      ColorRes(
        R.color.banner_yellow_background
      )
    )
  )
  override val borderColorObservable: Observable<Optional<ColorSource>> = Observable.just(
    Optional.of(
      ColorRes(R.color.banner_yellow_foreground)
    )
  )

  override val titleObservable: Observable<Optional<String>> =
    Observable.combineLatest(
      errorObservable.startWithItem(Optional.empty()),
      stateObservable,
      BiFunction { error: Optional<DataError>, state: CollectionsOverviewState ->
        when (state) {
          // Normal, Stale and Loading all give an empty string. distinctUntilChanged therefore
          // collapses, for example, Loading followed by Normal into a single emission.
          CollectionsOverviewState.Normal -> Optional.of("")

          CollectionsOverviewState.Stale -> Optional.of("")

          CollectionsOverviewState.Loading -> Optional.of("")

          CollectionsOverviewState.Error -> {
            // If no error has arrived yet, the let block is skipped and a null result goes to
            // toOptional.
            val dataError = error.unwrap()
            dataError?.let {
              // The activity name is passed to defaultError so the message can say which load
              // failed.
              val loadType = context.getString(R.string.routines_child_index_activity)
              dataError.defaultError(context, loadType)
            }.toOptional()
          }
        }
      }
    )
      .distinctUntilChanged()
      .replayingShare()
      .observeOnMain()

  override val iconObservable: Observable<Optional<ImageSource>> = stateObservable
    .map<Optional<ImageSource>> {
      // The when covers every state and yields no icon for each one, so distinctUntilChanged lets
      // only the first emission through.
      when (it) {
        CollectionsOverviewState.Normal -> Optional.empty()
        CollectionsOverviewState.Stale -> Optional.empty()
        CollectionsOverviewState.Loading -> Optional.empty()
        CollectionsOverviewState.Error -> Optional.empty()
      }
    }
    .distinctUntilChanged()
    .observeOnMain()
}
