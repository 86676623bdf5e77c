/*
 * Keeps encrypted preferences in a file named SecureStore and hands out Gson-backed values over
 * it. Construction opens the file. On InvalidKeyException it removes the master key entry and the
 * file, then retries once. value caches one SecureStoreStringValue per key. destroy disposes those
 * values, empties the cache and clears the file. Both run under the instance lock.
 */
package com.renlabex.common.android.data.persistence.secure

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.google.gson.Gson
import com.renlabex.common.android.data.persistence.MutableObjectValue

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.lang.reflect.Type
import java.security.InvalidKeyException
import java.security.KeyStore

import timber.log.Timber

internal class SecureStoreImpl(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
) : SecureStore {

    private val stringValues: MutableMap<SecureStoreKey, SecureStoreStringValue> = mutableMapOf()
    private val secureStorePreferences: SharedPreferences

    init {
        secureStorePreferences = try {
            loadEncryptedPreferences()
        } catch (e: InvalidKeyException) {
            // Delete the master key and the preferences file, then load them again
            val keyStoreInstance = KeyStore.getInstance("AndroidKeyStore")
            // load(null) must be called before the AndroidKeyStore can be queried or changed.
            keyStoreInstance.load(null)
            keyStoreInstance.deleteEntry("_androidx_security_master_key_")
            val dir = context.filesDir.parent
            // Rebuilds the default shared_prefs path from the app data directory. If the retried
            // load below fails again, the exception propagates out of the constructor.
            val path = "$dir/shared_prefs/SecureStore.xml"
            val preferencesFile = File(path)
            if (preferencesFile.exists()) {
                preferencesFile.delete()
            }
            Timber.d("Deleted share prefs file and master key. Reloading")
            loadEncryptedPreferences()
        }
    }

    private fun loadEncryptedPreferences(): SharedPreferences {
        val masterKey = MasterKey
            .Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            "SecureStore",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override fun <T : Any> value(key: SecureStoreKey, type: Type): MutableObjectValue<T?> {
        return synchronized(this) {
            // Reusing the cached entry means every MutableObjectValue for one key shares a single
            // relay and a single disk writer.
            val stringValue = stringValues.getOrPut(key) {
                SecureStoreStringValue(secureStorePreferences, key)
            }
            MutableObjectValue(gson, stringValue, type)
        }
    }

    override fun destroy() {
        synchronized(this) {
            // Disposing first stops the writers, so a setValue on a value handed out earlier
            // cannot write back after the synchronous commit below.
            stringValues.forEach { (_, value) ->
                value.dispose()
            }
            stringValues.clear()
            // Clear any values that are on disk
            secureStorePreferences.edit().clear().commit()
        }
    }

}
