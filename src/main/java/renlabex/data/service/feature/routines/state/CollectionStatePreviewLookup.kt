/*
 * Resolves one collection-and-classroom pair into a stream of optional previews, using the state
 * service passed in at construction. CollectionStatePreviewFlow creates one instance per state
 * service and applies it through switchMap.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.utility.extension.unwrap

/**
 * Looks up the [CollectionStatePreview] for a [CentreCollectionDescriptor] and [ClassroomDescriptor] pair.
 */
class CollectionStatePreviewLookup(
  private val stateService: CentreCollectionStateService
) : Function<
    Pair<Optional<CentreCollectionDescriptor>, ClassroomDescriptor>,
    ObservableSource<out Optional<CollectionStatePreview>>
    > {

  /**
   * If the pair holds no collection, a single empty Optional is emitted and the state service is
   * not queried. The classroom in the pair is then ignored.
   */
  override fun apply(t: Pair<Optional<CentreCollectionDescriptor>, ClassroomDescriptor>):
      ObservableSource<out Optional<CollectionStatePreview>> =
    t.first.unwrap()?.let {
      // Both values of the pair are passed to the service. PreviewToOptional wraps each preview so
      // that both branches of the elvis expression produce the same Optional element type.
      stateService
        .collectionStateObservable(it, t.second)
        .map(PreviewToOptional)

    } ?: Observable.just(Optional.empty())

}
