/*
 * Declares the contract for a story editor detail service, which is also a Service and
 * DorroTiaDescriptorConvertible. Callers get an instance from the nested Factory by passing a
 * StoriesEditorInformationService, then subscribe to its streams.
 */
package com.renlabex.education.android.data.service.story.editor.detail

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface StoriesEditorDetailService :
    Service,
    DorroTiaDescriptorConvertible {

    val canSubmitObservable: Observable<Boolean>

    val centreObservable: Observable<CentreDescriptor>

    val submitTypeObservable: Observable<StoriesEditorSubmitType>

    /**
     * Unlike the Observables above, which may emit repeatedly, this Single yields one value or one
     * error.
     */
    val typeSingle: Single<StoriesEditorDetailType>

    interface Factory {

        fun create(
            informationService: StoriesEditorInformationService
        ): StoriesEditorDetailService
    }
}
