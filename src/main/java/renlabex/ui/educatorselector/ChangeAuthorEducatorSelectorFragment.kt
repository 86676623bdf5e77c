/*
 * Plugs a change-author screen into the shared story educator selector base by supplying its view
 * model, the dialog nesting flag taken from navigation arguments, and the analytics screen. Once
 * the view exists, it listens on its own back stack entry's saved state under the ChangeAuthor key
 * and turns a true value into a confirmation on the view model.
 */
package renlabex.ui.educatorselector

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import renlabex.data.analytics.Screen

class ChangeAuthorEducatorSelectorFragment : BaseStoryEducatorSelectorFragment() {
    override val viewModel: BaseStoryEducatorSelectorViewModel by viewModels<ChangeAuthorEducatorSelectorViewModelImpl>()

    private val args: ChangeAuthorEducatorSelectorFragmentArgs by navArgs()

    /**
     * Read from the navigation arguments on each access, so it falls back to false when the caller
     * did not pass the flag.
     */
    override val nestedInDialog: Boolean
        get() = args.nestedInDialog

    override val screenName = Screen.DraftStoriesChangeAuthor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backStackEntry = findNavController().currentBackStackEntry
        // A true result set on this entry confirms the change, then the flag is reset
        backStackEntry?.savedStateHandle?.getLiveData<Boolean>(ChangeAuthor)?.observe(overriddenViewLifecycleOwner) { bool ->
            if (bool) {
                viewModel.confirmTapped()
                // LiveData replays its last value to a new observer, for example after the view is
                // recreated, so leaving true here would call confirmTapped again.
                backStackEntry?.savedStateHandle?.set(ChangeAuthor, false)
            }
        }
    }

    companion object {
        /**
         * The saved state key that is both observed and reset above.
         */
        const val ChangeAuthor = "change_author"
    }
}
