/*
 * Lets a Kotlin function over untyped values be used wherever an RxJava Function is required.
 */
package com.renlabex.education.android.ui.editor.channel

import io.reactivex.rxjava3.functions.Function

internal class RxFunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any?) = function.invoke(t)
}
