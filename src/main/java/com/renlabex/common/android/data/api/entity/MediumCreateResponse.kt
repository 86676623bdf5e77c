/*
 * Pairs the created Media with its upload parameters.
 */
package com.renlabex.common.android.data.api.entity

import com.renlabex.common.android.model.entity.Media

data class MediumCreateResponse(val medium: Media, val upload: MediumCreate)
