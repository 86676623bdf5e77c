/*
 * Bundles the latest collection and classroom into one Kotlin Pair. CollectionStatePreviewFlow
 * passes this object to combineLatest so that CollectionStatePreviewLookup can receive both values
 * as a single argument.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor

/**
 * Pairs the active [CentreCollectionDescriptor] with the current [ClassroomDescriptor].
 */
object CollectionClassroomPairer : BiFunction<
    Optional<CentreCollectionDescriptor>,
    ClassroomDescriptor,
    Pair<Optional<CentreCollectionDescriptor>, ClassroomDescriptor>
    > {
  /**
   * An empty collection Optional is kept as it is. CollectionStatePreviewLookup decides what an
   * absent collection yields.
   */
  override fun apply(
    t1: Optional<CentreCollectionDescriptor>,
    t2: ClassroomDescriptor
  ): Pair<Optional<CentreCollectionDescriptor>, ClassroomDescriptor> =
    t1 to t2

}
