package com.renlabex.education.android.data.service.story.entity

import kotlin.reflect.KFunction

/**
 * Adapter that passes its single input straight to the output constructor as the only argument.
 */
class PreviewsMapToListAdapted4(
    private val outPrimaryConstructor: KFunction<*>,
) : Function1<Any, Any?> {

    /**
     * Any constructor exception propagates unchanged; the input is not checked against the
     * parameter type first.
     */
    override fun invoke(value: Any): Any? =
        // [start] Primary constructor call
        outPrimaryConstructor.call(value)
        // [end] Primary constructor call
}
