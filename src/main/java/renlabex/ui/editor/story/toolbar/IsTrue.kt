/*
 * Passes the true values of a Boolean stream and drops the false ones.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object IsTrue : Predicate<Boolean> {
  override fun test(value: Boolean) = value
}
