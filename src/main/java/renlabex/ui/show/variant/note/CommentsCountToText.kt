/*
 * Turns a comment count into its decimal text wrapped in an Optional; for example, 12 becomes
 * "12".
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.toOptional

internal object CommentsCountToText: Function<Int, Optional<out CharSequence>> {
  override fun apply(it: Int) = it.toString().toOptional()
}
