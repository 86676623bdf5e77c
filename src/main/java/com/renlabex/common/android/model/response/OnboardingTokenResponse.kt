/*
 * Onboarding token response with the shared meta block, where equality, hash code and string form
 * use only the token.
 */
package com.renlabex.common.android.model.response

class OnboardingTokenResponse(val onboardingToken: String?) : ApiResponse<ApiResponse.BaseMeta>() {

    /**
     * meta is left out of the comparison, so tokens alone decide equality.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as OnboardingTokenResponse?

        return if (onboardingToken != null) onboardingToken == that!!.onboardingToken else that!!.onboardingToken == null

    }

    override fun hashCode(): Int {
        return onboardingToken?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OnboardingTokenResponse{" +
                "onboardingToken='" + onboardingToken + '\''.toString() +
                '}'.toString()
    }

}
