/*
 * Four save outcomes; unlike the input enums here, the constants carry no JSON name annotations.
 */
package com.renlabex.common.android.data.api.entity

enum class RenvaViaSaveStatus {
    Error,
    Save,
    Complete,
    Cancel
}
