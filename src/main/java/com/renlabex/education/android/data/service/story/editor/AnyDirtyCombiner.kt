/*
 * Reduces five boolean inputs to one result for an RxJava five-way combine, giving true when at
 * least one input is true.
 */
package com.renlabex.education.android.data.service.story.editor

import io.reactivex.rxjava3.functions.Function5

internal object AnyDirtyCombiner :
    Function5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean> {

    override fun apply(
        t1: Boolean,
        t2: Boolean,
        t3: Boolean,
        t4: Boolean,
        t5: Boolean
    ): Boolean = t1 || t2 || t3 || t4 || t5
}
