/*
 * Settings list item that adds spacing sized by a dimension resource.
 */
package com.renlabex.common.android.model.settings

import androidx.annotation.DimenRes
import com.renlabex.common.android.model.Model

class SettingsPadding(@DimenRes val paddingResId: Int) : Model() {
}
