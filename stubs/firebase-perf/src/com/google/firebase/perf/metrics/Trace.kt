// Stand-in for Firebase Performance's Trace (not served by the registry): only the members the program calls.
package com.google.firebase.perf.metrics

import android.os.SystemClock
import android.util.Log

/**
 * Measures the time between start and stop and keeps string attributes and long metrics; on stop
 * the result is logged. Calls after stop change nothing, as with the real trace.
 */
class Trace private constructor(val name: String) {

    private val attributes = LinkedHashMap<String, String>()
    private val metrics = LinkedHashMap<String, Long>()
    private var startedAt: Long? = null
    private var stoppedAt: Long? = null

    @Synchronized
    fun start() {
        if (startedAt == null) startedAt = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun stop() {
        val started = startedAt ?: return
        if (stoppedAt != null) return
        val stopped = SystemClock.elapsedRealtime()
        stoppedAt = stopped
        Log.d("FirebasePerformance", "trace $name: ${stopped - started} ms attributes=$attributes metrics=$metrics")
    }

    @Synchronized
    fun putAttribute(attribute: String, value: String) {
        if (stoppedAt == null) attributes[attribute] = value
    }

    @Synchronized
    fun putMetric(metricName: String, value: Long) {
        if (stoppedAt == null) metrics[metricName] = value
    }

    companion object {
        @JvmStatic
        fun create(name: String): Trace = Trace(name)
    }
}
