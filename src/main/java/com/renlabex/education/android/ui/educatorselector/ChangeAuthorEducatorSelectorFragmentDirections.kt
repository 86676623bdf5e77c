/*
 * Builds the one navigation action that leads from the educator selector to the change-author
 * confirmation dialog. The action carries the chosen display name in its argument bundle under the
 * key "displayName". The action class is private, so callers only ever get a plain NavDirections
 * from the companion factory.
 */
package com.renlabex.education.android.ui.educatorselector

import android.os.Bundle
import androidx.navigation.NavDirections
import com.renlabex.education.android.R

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class ChangeAuthorEducatorSelectorFragmentDirections private constructor() {
    private data class ActionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(
        val displayName: String
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_changeAuthorEducatorSelectorFragment_to_changeAuthorConfirmDialogFragment

        override fun getArguments(): Bundle {
            val __outBundle = Bundle()
            __outBundle.putString("displayName", this.displayName)
            return __outBundle
        }
    }

    companion object {
        fun actionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(
            displayName: String
        ): NavDirections =
                ActionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(displayName)
    }
}
