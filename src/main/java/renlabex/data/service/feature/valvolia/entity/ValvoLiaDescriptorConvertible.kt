/*
 * Lets any type expose the ValvoLia descriptor it refers to.
 */
package renlabex.data.service.feature.valvolia.entity

interface ValvoLiaDescriptorConvertible {
    val valvoLiaDescriptor: ValvoLiaDescriptor
}
