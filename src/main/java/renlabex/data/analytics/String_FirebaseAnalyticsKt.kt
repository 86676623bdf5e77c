@file:JvmName("String_FirebaseAnalyticsKt")

package renlabex.data.analytics

val String.firebaseSanitized: String
    get() {
        // Strings of up to this length pass through unchanged.
        val maxnamelength = 36 // "leading letter, then [a-z_A-Z0-9] (36 chars max) (case sensitive)"
        return if (length <= maxnamelength) this
        else substring(0, maxnamelength)
    }
