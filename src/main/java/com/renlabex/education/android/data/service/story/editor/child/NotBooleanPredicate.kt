/*
 * Passes only false values, so a filter keeps just those.
 */
package com.renlabex.education.android.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Predicate

internal object NotBooleanPredicate : Predicate<Boolean> {
  override fun test(it: Boolean): Boolean = !it
}
