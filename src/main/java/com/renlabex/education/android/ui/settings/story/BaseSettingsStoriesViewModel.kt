/*
 * Declares the state and actions that the stories settings fragment reads. Implementations must
 * supply the title and toolbar visibility, while the filter members default to an empty list, no
 * selection, a hidden filter and a no-op setter.
 */
package com.renlabex.education.android.ui.settings.story

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.preview.PreviewIndexViewModel
import com.renlabex.education.android.ui.settings.story.draft.SharedDraftStoriesFilter

interface BaseSettingsStoriesViewModel : PreviewIndexViewModel, RoutingViewModel<SettingsStoriesRoute> {

    val title: LiveData<String>
    val isToolbarVisible: LiveData<Boolean>

    /**
     * Each read creates a new LiveData, so implementations that need observable filters must
     * override this.
     */
    val filters: LiveData<List<SharedDraftStoriesFilter>> get() = MutableLiveData(listOf())

    val selectedFilter: LiveData<Optional<SharedDraftStoriesFilter>>
        get() = MutableLiveData(Optional.empty())

    val isFilterVisible: LiveData<Boolean> get() = MutableLiveData(false)

    fun setFilter(filter: Optional<SharedDraftStoriesFilter>) = Unit

}
