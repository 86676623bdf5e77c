/*
 * Builds the show screen's title and description from a ValvoLiaShowService created for the
 * descriptor in the saved navigation arguments. Both LiveData values come from one shared preview
 * stream, and each maps one field to text on the main thread.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaShowService
import javax.inject.Inject

class ValvoLiaShowViewModelImpl @Inject constructor(
    application: Application,
    valvoLiaShowServiceFactory: ValvoLiaShowService.Factory,
    savedStateHandle: SavedStateHandle
) : FeatureViewModel<Nothing>(application), ValvoLiaShowViewModel {

    override val title: LiveData<out CharSequence>

    override val description: LiveData<out CharSequence>

    init {
        // fromSavedStateHandle throws if the handle lacks a non-null descriptor, so construction
        // fails before any stream is set up.
        val valvoLiaShowService = valvoLiaShowServiceFactory.create(ValvoLiaShowFragmentArgs.fromSavedStateHandle(savedStateHandle).valvoLiaDescriptor)
        // replayingShare lets both mappings share one upstream subscription and hands the latest
        // preview to a subscriber that arrives late.
        val previewObservable = valvoLiaShowService.previewObservable.replayingShare()
        // orEmpty turns a null name into an empty string, because RxJava 3 streams cannot emit
        // null.
        title = previewObservable.map { it.name.orEmpty() }.observeOnMain().toLiveData()
        description = previewObservable.map { it.description.orEmpty() }.observeOnMain().toLiveData()
    }
}
