/*
 * Request body carrying one String value for a single-select notification preference.
 */
package com.renlabex.common.android.model.request.notification

import com.renlabex.common.android.model.Model

class SingleSelectPreferenceRequest(
    val value: String
) : Model()
