/*
 * Extends the centre preview with contact fields, an about text and a list of document media
 * previews.
 */
package com.renlabex.common.android.data.service.feature.centre

import com.renlabex.common.android.data.service.media.MediumPreview

interface CentreDetail: CentrePreview {
    val address: String
    val phone: String
    val email: String
    val website: String
    val about: String
    val documents: List<MediumPreview>
}
