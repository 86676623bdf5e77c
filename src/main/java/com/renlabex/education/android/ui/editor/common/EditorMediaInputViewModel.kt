/*
 * Declares the media input panel's streams (keyboard show and dismiss, cells, visibility,
 * selection, permission requests), plus a settable permission flag and a selection reset.
 */
package com.renlabex.education.android.ui.editor.common

import io.reactivex.rxjava3.core.Observable

interface EditorMediaInputViewModel {

    val dismissIMEObservable: Observable<Unit>
    val dataSourceObservable: Observable<List<EditorMediaInputCell>>
    val visibleObservable: Observable<Boolean>
    val selectionObservable: Observable<List<String>>

    val showIMEObservable: Observable<Unit>
    val requestPermissionsObservable: Observable<Array<String>>
    var hasPermissions: Boolean

    fun clearSelection()

}
