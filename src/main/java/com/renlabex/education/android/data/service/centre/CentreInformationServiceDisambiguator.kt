/*
 * Value key pairing a user with a centre; data class equality compares both descriptors.
 */
package com.renlabex.education.android.data.service.centre

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor

data class CentreInformationServiceDisambiguator(val userDescriptor: UserDescriptor, val centreDescriptor: CentreDescriptor)
