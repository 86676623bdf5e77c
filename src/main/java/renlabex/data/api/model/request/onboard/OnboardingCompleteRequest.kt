/*
 * Request model carrying only the onboarding token, as a Model subclass.
 */
package renlabex.data.api.model.request.onboard

import renlabex.data.api.model.Model

class OnboardingCompleteRequest(
    val onboardingToken: String
) : Model() {
}
