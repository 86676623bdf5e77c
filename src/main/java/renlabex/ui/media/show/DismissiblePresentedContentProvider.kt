package renlabex.ui.media.show

import android.view.View

/**
 * Gives access to the presented content View, for dismiss view animation.
 */
interface DismissiblePresentedContentProvider {
    /**
     * The view that is animated when the presented content is dismissed.
     */
    val presentedContentDismissible: View?
}
