/*
 * Builds a RadarReportHistory from a JSON packet. getString, getJSONArray and getJSONObject throw
 * on missing or mistyped fields, and each require throws IllegalArgumentException, so a malformed
 * packet never yields a partial history.
 */
package hk.vellenia.preview

import org.json.JSONObject

data class RadarReportHistory(
    val source: String,
    val model: String?,
    val reports: List<RadarReport>,
) {
    companion object {
        fun parse(
            packet: JSONObject,
            allowsSimulated: Boolean = false,
        ): RadarReportHistory {
            val source = packet.getString("source")
            val model = packet.opt("model") as? String
            val readings = packet.getJSONArray("readings")
            require(readings.length() <= 100)
            // && binds tighter than ||. So either the source is "not-linked" with no readings, or
            // the source is "vendor-http" (or "simulated" when allowed) with a model in the listed
            // set.
            require(
                source == "not-linked" && readings.length() == 0 ||
                    (source == "vendor-http" || allowsSimulated && source == "simulated") && model in setOf("RT-C06AI", "SM-C03"),
            )
            val reports =
                (0 until readings.length()).map { index ->
                    val report = readings.getJSONObject(index)
                    RadarReport(report.getString("type"), report.getString("receivedAt"), report.getJSONObject("values"))
                }
            return RadarReportHistory(source, model, reports)
        }
    }
}
