/*
 * Turns the Object array that RxJava zip hands to its combiner into a list of resolved
 * pending-note requests.
 */
package com.renlabex.education.android.data.service.note.editor.save

import io.reactivex.rxjava3.functions.Function

internal object ResolvedInfoArrayToList:
        Function<Array<Any?>, List<PendingNoteRequestInfoResolved>> {

    override fun apply(it: Array<Any?>): List<PendingNoteRequestInfoResolved> {
        // This cast checks no element, so a wrong type shows up only when an element is read.
        @Suppress("UNCHECKED_CAST")
        return (it.toList() as List<PendingNoteRequestInfoResolved>)
    }

}
