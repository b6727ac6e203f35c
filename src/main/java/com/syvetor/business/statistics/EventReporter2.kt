/*
 * Sends one fixed analytics event: report builds a two-field JSON object with code 26 and passes
 * it to AnalyticsHelper under reportTag.
 */
package com.syvetor.business.statistics

import com.syvetor.business.utils.AnalyticsHelper
import com.syvetor.vipgift.ByteDecoder.decode
import org.json.JSONException
import org.json.JSONObject

object EventReporter2 {
    private val reportTag = decode(byteArrayOf(), byteArrayOf())

    fun report() {
        val event = buildEvent(decode(byteArrayOf(), byteArrayOf()), 26)
        AnalyticsHelper.trackEvent(reportTag, event)
    }

    /**
     * If a JSONException is thrown, it is printed and the object is still returned, possibly
     * half-filled.
     */
    private fun buildEvent(value: String, code: Int): JSONObject {
        val event = JSONObject()
        try {
            event.put(decode(byteArrayOf(), byteArrayOf()), value)
            event.put(decode(byteArrayOf(), byteArrayOf()), code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return event
    }
}
