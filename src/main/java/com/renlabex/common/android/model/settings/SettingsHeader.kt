/*
 * Settings section header titled by a string resource, where NO_TITLE (-1) marks a header without
 * a title.
 */
package com.renlabex.common.android.model.settings

import androidx.annotation.StringRes
import com.renlabex.common.android.model.Model

class SettingsHeader(@StringRes val titleStrRes: Int) : Model() {
    fun hasTitle(): Boolean = titleStrRes != NO_TITLE

    companion object {
        const val NO_TITLE = -1
    }
}
