/*
 * Describes the streams a date select control binds to: view state, an optional title and whether
 * it is enabled.
 */
package com.renlabex.education.android.ui.editor.common

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface DateSelectControlViewModel {
    val viewStateObservable: Observable<ViewState>
    val titleObservable: Observable<Optional<String>>
    val enabledObservable: Observable<Boolean>
}
