/*
 * Lets a Kotlin lambda that takes a nullable argument serve as an RxJava Function, passing each
 * argument straight through.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Function

private class FunctionAdapter<T : Any, R : Any>(private val function: (T?) -> R) : Function<T, R> {
    override fun apply(t: T): R {
        return this.function(t)
    }
}
