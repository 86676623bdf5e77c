package com.renlabex.education.android.ui.media.show

import android.view.View

/**
 * Lets an implementer expose an optional View as dismissible content.
 */
interface DismissiblePresentedContentProvider {
    val presentedContentDismissible: View?
}
