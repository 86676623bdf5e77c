/*
 * Turns a comment count into its text in an Optional, so 12 becomes "12".
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.toOptional

object CommentCountText : Function<Int, Optional<out CharSequence>> {
  override fun apply(it: Int) = it.toString().toOptional()
}
