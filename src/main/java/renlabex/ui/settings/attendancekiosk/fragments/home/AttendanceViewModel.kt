package renlabex.ui.settings.attendancekiosk.fragments.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import renlabex.data.service.feature.attendancekiosk.KioskRoutineTypeService
import renlabex.ui.settings.attendancekiosk.screens.Selection
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import javax.inject.Inject

/**
 * A Hilt Compliant ViewModel holding the kiosk attendance state: the selection of each child,
 * the notes attached to children, whether all children are shown, and the list of routine
 * configuration option names.
 */
@HiltViewModel
class AttendanceViewModel @Inject constructor(
    kioskRoutineTypeService: KioskRoutineTypeService,
) : ViewModel() {

    /**
     * Keyed by child ID; a child with no entry has no selection, since setSelection removes the
     * key on null rather than storing a null value.
     */
    private val _selections = MutableStateFlow<Map<Long, Selection>>(emptyMap())

    val selections: StateFlow<Map<Long, Selection>> = _selections.asStateFlow()


    /**
     * Keyed by child ID. Every change builds a new map, so StateFlow sees a different value and
     * emits; mutating the current map in place would go unnoticed by collectors.
     */
    private val _notes = MutableStateFlow<Map<Long, String>>(emptyMap())
    val notes: StateFlow<Map<Long, String>> = _notes.asStateFlow()

    /**
     * Starts false, so the list opens without showing all children until toggled.
     */
    private val _showAllChildren = MutableStateFlow<Boolean>(false)
    val showAllChildren: StateFlow<Boolean> = _showAllChildren

    /**
     * Each routine configuration option is reduced to its display name, in the order the service
     * supplies them; results are delivered on the main thread before being turned into LiveData.
     */
    private val _configList: LiveData<List<String>> =
        kioskRoutineTypeService.routineConfigurationOptions
            .map { children ->
                children.map { configuration -> configuration.displayName }
            }.observeOnMain().toLiveData()

    /**
     * Exposed as a Flow so collectors need no lifecycle owner; it emits only after the service has
     * produced a list.
     */
    val configList: Flow<List<String>> = _configList.asFlow()

    /**
     * Toggles the visibility of all children in the kiosk mode child list.
     * This method flips the boolean value of the {@code showAllChildren} flag,
     * allowing for easy switching between showing all children or only a selected subset.
     */
    fun toggleShowAllChildren() {
        // Read and write are separate steps, so two toggles racing from different threads could
        // both read the same value and cancel to one flip.
        _showAllChildren.value = !_showAllChildren.value
    }

    /**
     * Sets the selection status of a specific child identified by their ID.
     *
     * A non-null {@code selection} is stored for the child, replacing any previous one;
     * a null {@code selection} removes the child's entry from the selections.
     *
     * @param childId The ID of the child whose selection status is being set.
     * @param selection The selection to assign to the child, or null to remove it.
     */
    fun setSelection(childId: Long, selection: Selection?) {
        // update retries the lambda on concurrent writes, so the lambda must stay free of side
        // effects.
        _selections.update { currentSelections ->
            when (selection) {
                // Removing an absent ID yields an equal map, and StateFlow then emits nothing.
                null -> currentSelections - childId
                else -> currentSelections + (childId to selection)
            }
        }
    }

    /**
     * Clears all current child selections in the ViewModel.
     *
     * This method resets the `selections` StateFlow to an empty map, effectively removing
     * any selected children.
     */
    fun clearSelections() {
        _selections.value = emptyMap()
    }

    /**
     * Sets or updates a note for a specific child identified by their ID.
     *
     * This method adds the note to the map of notes, using the provided `childId` as the key.
     * If a note already existed for the given `childId`, it will be overwritten, replacing
     * the current note with the new one provided.
     *
     * @param childId The unique identifier of the child for whom the note is being set or updated.
     * @param note The note content associated with the child.
     */
    fun setNote(childId: Long, note: String) {
        // Copy first so the previous map held by collectors is never changed.
        _notes.update { currentNotes ->
            currentNotes.toMutableMap().apply {
                put(childId, note)
            }
        }
    }

    /**
     * Removes a note for a specific child identified by their ID.
     *
     * This method creates a new map by copying the existing notes map and then removing
     * the note associated with the given `childId`. The new map is then set as the value
     * of the `_notes` StateFlow.
     *
     * @param childId The unique identifier of the child whose note is to be removed.
     *
     * If the note for the given `childId` does not exist, the map remains unchanged.
     *
     * Example:
     * ```
     * viewModel.removeNote(childId = 123L)
     * ```
     * This will remove the note associated with childId `123L`.
     */
    fun removeNote(childId: Long) {
        _notes.update { currentNotes ->
            currentNotes.toMutableMap().apply { remove(childId) }
        }

    }

    /**
     * Clears all notes associated with children.
     *
     * This method resets the internal state of the `_notes` StateFlow to an empty map,
     * effectively removing all notes that were previously set for any child.
     *
     * Example:
     * ```
     * viewModel.clearNotes()
     * ```
     * This will remove all previously associated notes from all children.
     */
    fun clearNotes() {
        _notes.value = emptyMap()
    }

    /**
     * Despite the name, this does not flip the flag: it always sets it to false, hiding the full
     * list.
     */
    fun toggleHideShowAllChildren() {
        _showAllChildren.value = false
    }

}
