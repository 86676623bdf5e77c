/*
 * Wraps a single Centre read from the JSON key centre.
 */
package com.renlabex.common.android.data.api.entity

data class CentreResponse(val centre: Centre)
