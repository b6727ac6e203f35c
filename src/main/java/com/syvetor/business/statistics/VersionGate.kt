/*
 * Sends a version number to the server only when it is greater than the last version the server
 * accepted. Accepted versions are recorded in the default MMKV, so later calls with the same or a
 * lower version return without a request. The stored value is cached in memory after the first
 * read.
 */
package com.syvetor.business.statistics

import com.android.volley.Response
import com.syvetor.business.utils.LogUtils
import com.syvetor.vipgift.ByteDecoder.decode
import com.tencent.mmkv.MMKV
import org.json.JSONObject

object VersionGate {

    const val STATE_DEFAULT = -1
    const val STATE_NONE = -2
    const val STATE_TIMEOUT = -3
    const val STATE_ERROR = -4

    @JvmField
    val TAG = decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val versionKey = decode(byteArrayOf(), byteArrayOf())
    /**
     * -5 means "not yet loaded" and is also the default when nothing is stored. So the first call
     * sends any version above -5, and if nothing is stored, MMKV is read again on each call.
     */
    private var cachedVersion = -5

    private fun loadVersion(): Int {
        if (cachedVersion == -5) {
            cachedVersion = MMKV.defaultMMKV()?.getInt(versionKey, -5) ?: -5
        }
        return cachedVersion
    }

    private fun saveVersion(version: Int) {
        cachedVersion = version

        MMKV.defaultMMKV()?.putInt(versionKey, version)
        LogUtils.log(TAG, decode(byteArrayOf(), byteArrayOf()) + version)
    }

    fun requestVersionUpdate(version: Int) {
        LogUtils.log(
            TAG,
            decode(byteArrayOf(), byteArrayOf()) + version + decode(byteArrayOf(), byteArrayOf()) + loadVersion()
        )
        // For example, with 3 stored, version 3 returns here and version 4 is sent.
        if (version <= loadVersion()) {
            LogUtils.log(TAG, decode(byteArrayOf(), byteArrayOf()))
            return
        }

        try {
            RequestQueueProvider.getInstance().sendVersion(
                version,
                Response.Listener<JSONObject> {
                    LogUtils.log(
                        decode(byteArrayOf(), byteArrayOf()),
                        decode(byteArrayOf(), byteArrayOf()) + version
                    )
                    // The version is saved only in the success listener, so after a failed request
                    // the next call with the same version tries again.
                    saveVersion(version)
                },
                Response.ErrorListener { _ ->
                    LogUtils.e(
                        decode(byteArrayOf(), byteArrayOf()),
                        decode(byteArrayOf(), byteArrayOf()) + version
                    )
                })
        } catch (e: Exception) {
            e.stackTrace
            // An exception thrown while starting the request is logged, and nothing is saved.
            LogUtils.logError(TAG, decode(byteArrayOf(), byteArrayOf()) + e)
        }
    }
}
