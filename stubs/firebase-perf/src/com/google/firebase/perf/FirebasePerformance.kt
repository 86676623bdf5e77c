// Stand-in for Firebase Performance (not served by the registry): only the members the program's media code calls.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

/**
 * Hands out traces; a stopped trace is written to the log with its duration, attributes and
 * metrics instead of being sent to a server.
 */
class FirebasePerformance private constructor() {

    fun newTrace(traceName: String): Trace = Trace.create(traceName)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance

        /** Creates a trace and starts it at once. */
        @JvmStatic
        fun startTrace(traceName: String): Trace = Trace.create(traceName).apply { start() }
    }
}
