/*
 * Request body carrying a single Boolean value for a notification preference.
 */
package com.renlabex.common.android.model.request.notification

import com.renlabex.common.android.model.Model

class BooleanPreferenceRequest(
    val value: Boolean
) : Model()
