/*
 * Wraps one radar reading and offers typed accessors that return null, instead of throwing, when a
 * key is missing or holds a different JSON type.
 */
package hk.vellenia.preview

import org.json.JSONObject

data class RadarReport(
    val type: String,
    val receivedAt: String,
    val values: JSONObject,
) {
    fun number(key: String): Double? = (values.opt(key) as? Number)?.toDouble()?.takeIf { it.isFinite() }

    fun flag(key: String): Boolean? = values.opt(key) as? Boolean

    fun label(key: String): String? = values.opt(key) as? String
}
