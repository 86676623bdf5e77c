/*
 * RxJava function that maps any tool id, null included, to Unit.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function

internal object ToUnitFunction : Function<Int, Unit> {
    override fun apply(t: Int?) {}

}
