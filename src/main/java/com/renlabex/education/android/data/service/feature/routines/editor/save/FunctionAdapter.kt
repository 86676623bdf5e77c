/*
 * Wraps an untyped Kotlin function as an RxJava Function and forwards each apply call to it.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import io.reactivex.rxjava3.functions.Function

private class FunctionAdapter(
    private val function: (Any) -> Any
) : Function<Any, Any> {
    override fun apply(t: Any): Any = function.invoke(t)
}
