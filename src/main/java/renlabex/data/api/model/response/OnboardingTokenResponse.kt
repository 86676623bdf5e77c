/*
 * Onboarding token, which may be null, with base status and message meta.
 */
package renlabex.data.api.model.response

data class OnboardingTokenResponse(val onboardingToken: String?) : ApiResponse<ApiResponse.BaseMeta>()
