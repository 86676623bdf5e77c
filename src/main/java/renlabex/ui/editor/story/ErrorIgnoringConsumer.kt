/*
 * Discards each Throwable it is given, with no logging or rethrowing.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Consumer

/**
 * Ignores the passed errors.
 */
internal object ErrorIgnoringConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {}
}
