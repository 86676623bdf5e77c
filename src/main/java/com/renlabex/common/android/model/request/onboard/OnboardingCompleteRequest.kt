/*
 * Request body carrying a single onboarding token string.
 */
package com.renlabex.common.android.model.request.onboard

import com.renlabex.common.android.model.Model

class OnboardingCompleteRequest(
    val onboardingToken: String
) : Model()
