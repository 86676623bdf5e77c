/*
 * RxJava function that ignores the array of values it receives and returns Unit.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import io.reactivex.rxjava3.functions.Function

private object ArrayDiscarder : Function<Array<Any?>, Unit> {
    override fun apply(values: Array<Any?>) {
        // no-op
    }
}
