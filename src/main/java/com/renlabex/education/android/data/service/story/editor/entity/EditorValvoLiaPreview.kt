/*
 * Adds to a ValvoLia preview its learning item type and an observable of whether it is selected in
 * the editor.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import com.renlabex.common.android.data.api.entity.LearningItemType
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaPreview
import io.reactivex.rxjava3.core.Observable

interface EditorValvoLiaPreview : ValvoLiaPreview {

    val type: LearningItemType

    fun isSelectedObservable(): Observable<Boolean>
}
