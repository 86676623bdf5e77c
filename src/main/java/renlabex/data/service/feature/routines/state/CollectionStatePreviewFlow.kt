/*
 * For a given collection state service, follows the provider's active collection and classroom and
 * switches to the preview stream for the latest pair. combineLatest emits only after both provider
 * streams have emitted at least once.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.unwrap

/**
 * Looks up the [CollectionStatePreview] for the active collection and classroom of the [provider].
 */
class CollectionStatePreviewFlow(
  private val provider: CentreDayCollectionProviderService
) : Function<
    Optional<CentreCollectionStateService>,
    ObservableSource<out Optional<CollectionStatePreview>>
    > {

  /**
   * distinctUntilChanged on each input drops repeated values, so an unchanged pair does not
   * restart the inner lookup. switchMap disposes the previous lookup when a new pair arrives.
   * Without a state service, no provider stream is subscribed and a single empty Optional is
   * emitted instead.
   */
  override fun apply(t: Optional<CentreCollectionStateService>):
      ObservableSource<out Optional<CollectionStatePreview>> =
    t.unwrap()?.let { stateService ->

      Observable.combineLatest(
        provider.activeCollectionRelay
          .distinctUntilChanged(),
        provider.classroomObservable
          .distinctUntilChanged(),
        CollectionClassroomPairer
      )
        .switchMap(CollectionStatePreviewLookup(stateService))

    } ?: Observable.just(Optional.empty())

}
