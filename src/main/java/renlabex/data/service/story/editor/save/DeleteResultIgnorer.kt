/*
 * An RxJava function that takes an array of values, discards it and returns Unit.
 */
package renlabex.data.service.story.editor.save

import io.reactivex.rxjava3.functions.Function

internal object DeleteResultIgnorer :
    Function<Array<Any>, Unit> {

    override fun apply(values: Array<Any>) {
        // Intentional no-op
    }
}
