// Stand-in for Firebase Remote Config (not served by the registry): in-app defaults from an XML resource, with the members the program calls.
package com.google.firebase.remoteconfig

/** One config value, read in the type the caller asks for. */
interface FirebaseRemoteConfigValue {
    fun asString(): String
    fun asBoolean(): Boolean
    fun asLong(): Long
}
