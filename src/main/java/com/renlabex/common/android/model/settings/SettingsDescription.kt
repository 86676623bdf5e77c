/*
 * Settings list item whose text comes from a string resource.
 */
package com.renlabex.common.android.model.settings

import androidx.annotation.StringRes
import com.renlabex.common.android.model.Model

class SettingsDescription(@StringRes val titleStrRes: Int) : Model() {
}
