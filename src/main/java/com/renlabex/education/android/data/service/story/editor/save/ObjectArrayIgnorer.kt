/*
 * Turns any array of values into Unit and drops its contents.
 */
package com.renlabex.education.android.data.service.story.editor.save

private object ObjectArrayIgnorer : io.reactivex.rxjava3.functions.Function<Array<Any?>, Unit> {
  override fun apply(it: Array<Any?>) = Unit
}
