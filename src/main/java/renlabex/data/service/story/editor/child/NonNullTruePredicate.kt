/*
 * Filter predicate that lets true values through and drops false ones.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Predicate

private object NonNullTruePredicate : Predicate<Boolean> {
  override fun test(it: Boolean) = it
}
