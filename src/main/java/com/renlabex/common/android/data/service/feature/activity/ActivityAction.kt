/*
 * Action kinds that notification strings map onto; Unknown covers unmatched strings.
 */
package com.renlabex.common.android.data.service.feature.activity

enum class ActivityAction {
    Created,
    Submitted,
    Edited,
    Removed,
    Commented,
    Unknown
}
