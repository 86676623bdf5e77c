/*
 * Declares the LiveData and filter hook that BaseSettingsStoriesFragment observes; view models
 * without filters can keep the defaults, which leave the filter row hidden.
 */
package renlabex.ui.settings.story

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Optional
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.preview.PreviewIndexViewModel
import renlabex.ui.settings.story.draft.SharedDraftStoriesFilter

interface BaseSettingsStoriesViewModel :
    PreviewIndexViewModel,
    RoutingViewModel<SettingsStoriesRoute> {

    val title: LiveData<String>

    val isToolbarVisible: LiveData<Boolean>

    /**
     * Each default getter builds a new LiveData holding a fixed value on every read, and the
     * default setFilter ignores its argument.
     */
    val filters: LiveData<List<SharedDraftStoriesFilter>>
        get() = MutableLiveData(emptyList())

    val selectedFilter: LiveData<Optional<SharedDraftStoriesFilter>>
        get() = MutableLiveData(Optional.empty())

    val isFilterVisible: LiveData<Boolean>
        get() = MutableLiveData(false)

    fun setFilter(filter: Optional<SharedDraftStoriesFilter>) = Unit
}
