/*
 * Maps an optional string to true when it holds a value, false when empty.
 */
package renlabex.data.service.note.show.comments

import java.util.Optional

private object OptionalStringPresence : io.reactivex.rxjava3.functions.Function<Optional<String>, Boolean> {

  override fun apply(optional: Optional<String>): Boolean =
    optional.isPresent

}
