/*
 * Turns any Int into Unit, dropping the value, for RxJava map steps.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import io.reactivex.rxjava3.functions.Function

internal object DismissIMEConsumer : Function<Int, Unit> {
    override fun apply(t: Int) = Unit
}
