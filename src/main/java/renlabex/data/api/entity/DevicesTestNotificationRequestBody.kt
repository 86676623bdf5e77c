/*
 * Builds a payload whose device property holds only the sku.
 */
package renlabex.data.api.entity

class DevicesTestNotificationRequestBody(sku: String) {
    val device = Inner(sku)

    data class Inner(val sku: String)
}
