/*
 * Declares the event editor's content service, which is built by a factory from an information
 * service. It streams the editor's elements as diffed results, the focused element's descriptor as
 * an optional, and a nullable element per descriptor. It also offers a call that blurs whichever
 * element has focus.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInformationService

import io.reactivex.rxjava3.core.Observable

interface RoutinesEventEditorContentService: Service {
    interface Factory {
        fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorContentService
    }

    val elementsObservable: Observable<DiffedResult<RoutinesEventEditorElement>>
    val focusedElementObservable: Observable<Optional<RoutinesEventEditorElementDescriptor>>

    fun elementObservable(descriptor: RoutinesEventEditorElementDescriptor): Observable<RoutinesEventEditorElement?>

    fun blurFocusedElement()
}
