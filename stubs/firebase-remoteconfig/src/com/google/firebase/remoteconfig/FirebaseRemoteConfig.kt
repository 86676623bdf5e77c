// Stand-in for Firebase Remote Config (not served by the registry): in-app defaults from an XML resource, with the members the program calls.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

/**
 * Holds the defaults set from a defaults XML resource (<defaultsMap><entry><key/><value/></entry>)
 * and the activated values. There is no config backend here, so [fetch] succeeds with no new values
 * and [activate] keeps the defaults in force.
 */
class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val defaults = mutableMapOf<String, String>()
    private val fetched = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()

    @Synchronized
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        defaults.clear()
        defaults.putAll(readDefaults(resourceId))
        // The task is already complete when returned, because the defaults were parsed on the
        // calling thread, whereas Firebase parses them in the background.
        return Tasks.forResult(null)
    }

    /**
     * Unlike Firebase, which downloads values from the Remote Config backend, this stub's fetch
     * contacts nothing and completes at once with no values, so activate finds nothing new and the
     * getters return the XML defaults or the DEFAULT_VALUE constants.
     */
    fun fetch(): Task<Void?> = Tasks.forResult(null)

    /** Makes the last fetched values active; true when that changed anything. */
    @Synchronized
    fun activate(): Task<Boolean> {
        val changed = active != fetched
        active.clear()
        active.putAll(fetched)
        return Tasks.forResult(changed)
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = Value(rawValue(key))

    fun getString(key: String): String = getValue(key).asString()

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    fun getLong(key: String): Long = getValue(key).asLong()

    @Synchronized
    private fun rawValue(key: String): String? = active[key] ?: defaults[key]

    private fun readDefaults(resourceId: Int): Map<String, String> {
        val values = mutableMapOf<String, String>()
        val parser = context.resources.getXml(resourceId)
        try {
            var key: String? = null
            var value: String? = null
            var tag: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text.trim()
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry" && key != null) values[key] = value ?: ""
                        if (parser.name == "entry") {
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
        return values
    }

    private class Value(private val raw: String?) : FirebaseRemoteConfigValue {
        override fun asString(): String = raw ?: DEFAULT_VALUE_FOR_STRING

        override fun asBoolean(): Boolean = when (raw?.lowercase()) {
            null -> DEFAULT_VALUE_FOR_BOOLEAN
            "1", "true", "t", "yes", "y", "on" -> true
            "0", "false", "f", "no", "n", "off", "" -> false
            else -> throw IllegalArgumentException("[Value: $raw] cannot be converted to a boolean.")
        }

        override fun asLong(): Long =
            raw?.let { it.toLongOrNull() ?: throw IllegalArgumentException("[Value: $raw] cannot be converted to a long.") }
                ?: DEFAULT_VALUE_FOR_LONG
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val DEFAULT_VALUE_FOR_LONG = 0L

        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig =
            instance ?: FirebaseRemoteConfig(FirebaseApp.getInstance().applicationContext).also { instance = it }
    }
}
