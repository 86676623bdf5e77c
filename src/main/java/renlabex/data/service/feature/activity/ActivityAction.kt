/*
 * Enumerates the kinds of action an activity entry can report.
 */
package renlabex.data.service.feature.activity

enum class ActivityAction {
    Created,
    Submitted,
    Edited,
    Removed,
    Commented,
    @Suppress("unused") Unknown
}
