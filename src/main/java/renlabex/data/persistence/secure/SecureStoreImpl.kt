/*
 * Backs SecureStore with EncryptedSharedPreferences in a file named SecureStore, using an
 * AES-256-GCM master key. Each key gets one cached SecureStoreStringValue, which
 * MutableObjectValue receives together with gson and the requested type. value and destroy are
 * synchronized on the instance, which guards the cache.
 */
package renlabex.data.persistence.secure

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.lang.reflect.Type
import java.security.InvalidKeyException
import java.security.KeyStore

import renlabex.data.persistence.MutableObjectValue
import renlabex.data.persistence.MutableValue

import timber.log.Timber

internal class SecureStoreImpl(
    @ApplicationContext private val context: Context,
    private val gson: Gson
) : SecureStore {

    /**
     * Caching keeps one relay and one write subscription per key, so all callers of the same key
     * see each other's updates.
     */
    private var stringValues: MutableMap<SecureStoreKey, SecureStoreStringValue> = mutableMapOf()
    private val secureStorePreferences: SharedPreferences = try {
        // Loading can fail with an InvalidKeyException.
        // Workaround: catch the error, delete the master key in AndroidKeyStore and, then, delete the shared preferences file
        loadEncryptedPreferences()
    } catch (e: InvalidKeyException) {
        // Recovery path: removes the master key from AndroidKeyStore, which must be loaded first,
        // then deletes the preferences XML under the app data directory and tries once more. A
        // second failure escapes the constructor, and all earlier entries are lost.
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)

        val preferencesDirectory = context.filesDir.parent + "/shared_prefs/"
        val preferencesFile = File(preferencesDirectory + SharedPrefsFileName +".xml")
        if(preferencesFile.exists()) {
            preferencesFile.delete()
        }

        Timber.d("Deleted share prefs file and master key. Reloading")
        loadEncryptedPreferences()
    }

    private fun loadEncryptedPreferences() =
        EncryptedSharedPreferences.create(
            context,
            SharedPrefsFileName,
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

    @Synchronized
    override fun <T : Any> value(key: SecureStoreKey, type: Type): MutableObjectValue<T> {
        val stringValue = stringValues.getOrPut(key) {
            SecureStoreStringValue(
                secureStorePreferences,
                key
            )
        }
        return MutableObjectValue(gson, stringValue as MutableValue<String>, type)
    }

    @Synchronized
    override fun destroy() {
        // Disposing first stops values already handed out from writing back after the wipe; commit
        // clears the file synchronously before destroy returns.
        stringValues
            .entries
            .forEach {
                it.value.dispose()
            }
        stringValues.clear()
        secureStorePreferences.edit().clear().commit()
    }

    companion object {
        private const val SharedPrefsFileName = "SecureStore"
    }
}
