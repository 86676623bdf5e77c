/*
 * Map step from a child preview to its display name wrapped in an Optional, because Rx streams
 * cannot carry null values.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.user.ChildPreview
import renlabex.utility.extension.toOptional

internal object ChildToDisplayNameOptional : Function<ChildPreview, Optional<String>> {
  override fun apply(
    child: ChildPreview
  ): Optional<String> = child.displayName.toOptional()
}
