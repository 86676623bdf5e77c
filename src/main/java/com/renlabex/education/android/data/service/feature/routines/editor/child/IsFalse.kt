/*
 * Passes only false values by inverting each Boolean, for use as a stream filter.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Predicate

internal object IsFalse : Predicate<Boolean> {
  override fun test(it: Boolean) = it.not()
}
