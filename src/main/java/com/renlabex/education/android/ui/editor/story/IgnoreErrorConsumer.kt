/*
 * Error consumer that discards every Throwable it receives.
 */
package com.renlabex.education.android.ui.editor.story

import io.reactivex.rxjava3.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {

    override fun accept(it: Throwable) = Unit
}
