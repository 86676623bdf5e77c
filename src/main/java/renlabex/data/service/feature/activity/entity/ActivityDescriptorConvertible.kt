/*
 * Lets a type expose an ActivityDescriptor for itself.
 */
package renlabex.data.service.feature.activity.entity

interface ActivityDescriptorConvertible {

    val activityDescriptor: ActivityDescriptor
}
