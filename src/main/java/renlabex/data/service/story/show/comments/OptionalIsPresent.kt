/*
 * Turns an Optional string into true when it holds a value, and false when it is empty.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import java.util.Optional

internal object OptionalIsPresent : Function<Optional<String>, Boolean> {
  override fun apply(optional: Optional<String>): Boolean = optional.isPresent
}
