/*
 * Maps any item id, including null, to Unit as a bare signal.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function

object MediaToolDismissUnitMapper : Function<Int?, Unit> {

  override fun apply(integer: Int?) {}
}
