/*
 * Lets a type expose the activity descriptor it stands for.
 */
package com.renlabex.common.android.data.service.feature.activity.entity

interface ActivityDescriptorConvertible {
    val activityDescriptor: ActivityDescriptor
}
