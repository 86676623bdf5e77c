package com.renlabex.common.android.data.analytics

// Truncated to at most 36 characters for Firebase.
val String.firebaseSanitized: String
    get() {
        // Strings of 36 characters or fewer come back unchanged. The empty string comes back
        // empty.
        var result = this

        // For example, a 40-character name keeps only its first 36 characters. Two names that
        // share those 36 characters become the same value.
        if (result.length > 36) {
            result = result.substring(0, 36)
        }

        return result
    }
