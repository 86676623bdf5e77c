package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Predicate

private object NonNullTruePredicate : Predicate<Boolean?> {
  /**
   * A null flag throws instead of being treated as false.
   */
  override fun test(it: Boolean?) = it!!
}
