/*
 * Keeps a few string settings (phone, version, device, channel) in a private SharedPreferences
 * file behind a process-wide single instance. init must run once with a Context before get, or get
 * throws. Each setter writes through a new editor with apply, which saves without waiting; clear
 * uses commit, which writes at once. Every getter returns an empty string when its key is absent.
 */
package com.example.heijingguxun.utils

import android.content.Context
import android.content.SharedPreferences

class EPreference private constructor(context: Context) {

    private val mPrefs: SharedPreferences = context.getSharedPreferences(
        SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Each read of this property calls edit() again, so a write must chain its put and apply on
     * the same access.
     */
    private val editor: SharedPreferences.Editor
        get() = mPrefs.edit()


    private fun apply(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    private fun apply(key: String, value: String) {
        editor.putString(key, value).apply()
    }

    private fun apply(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    private fun apply(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    private fun apply(key: String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    private fun commit(key: String, value: String) {
        editor.putString(key, value).commit()
    }

    private fun commit(key: String, value: Boolean) {
        editor.putBoolean(key, value).commit()
    }


    /**
     * The !! cannot fire for a stored string, since getString is given a non-null default.
     */
    var phone: String
        get() = mPrefs.getString(Key.PHONE, "")!!
        set(phone) = apply(Key.PHONE, phone)

    fun setVersion(version: String) {
        apply(Key.VERSION, version)
    }

    fun getVersion(): String = mPrefs.getString(Key.VERSION, "")!!

    fun setDevice(device: String) {
        apply(Key.DEVICE, device)
    }

    fun getDevice(): String = mPrefs.getString(Key.DEVICE, "")!!

    fun setChannel(channel: String) {
        apply(Key.CHANNEL, channel)
    }

    fun getChannel(): String = mPrefs.getString(Key.CHANNEL, "")!!

    /**
     * Removes every key in the file, not only the ones this class names.
     */
    fun clear() {
        editor.clear().commit()
    }

    interface Key {
        companion object {
            const val CHANNEL = "channel"
            const val DEVICE = "device"
            const val VERSION = "version"
            const val PHONE = "phone"
            const val AUTHED = "authed"
            const val BORROWED = "borrowed"
            const val HAS_BANK = "hasebank"

        }
    }

    companion object {
        private var sInstance: EPreference? = null
        private const val SHARED_PREFERENCES_NAME = "credit_card_prefs"

        /**
         * Throws RuntimeException if init has not yet run.
         */
        fun get(): EPreference {
            return sInstance ?: throw RuntimeException()
        }

        /**
         * The second null check inside the lock stops two concurrent callers from both creating
         * instances. Any init after the first is ignored, whatever context it passes.
         */
        fun init(context: Context) {
            if (sInstance == null) {
                synchronized(EPreference::class.java) {
                    if (sInstance == null) {
                        sInstance = EPreference(context)
                    }
                }
            }
        }
    }
}
