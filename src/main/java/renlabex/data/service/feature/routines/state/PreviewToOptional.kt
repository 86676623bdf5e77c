/*
 * Wraps each collection state preview in an Optional through toOptional, so preview streams match
 * the Optional element types used by the lookups here.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.toOptional

object PreviewToOptional :
  Function<CollectionStatePreview, Optional<CollectionStatePreview>> {

  override fun apply(t: CollectionStatePreview): Optional<CollectionStatePreview> =
    t.toOptional()

}
