/*
 * Four save states; with no SerializedName, Gson matches the constant names as written.
 */
package renlabex.data.api.entity

enum class RenvaViaSaveStatus {
    Error, Save, Complete, Cancel
}
