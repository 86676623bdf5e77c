// Stand-in for Firebase Performance's Kotlin extension (not served by the registry).
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

/** The FirebasePerformance instance of the default app. */
val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
