/*
 * Names the supported sensor types with English and Chinese labels and an icon, and maps reported
 * type strings onto them.
 */
package hk.vellenia.preview

enum class SensorKind(
    val en: String,
    val zh: String,
    val icon: String,
) {
    DOOR("Door sensor", "門磁感應器", "▣"),
    SMOKE("Smoke sensor", "煙霧感應器", "△"),
    FALL("Body Radar", "人體感應雷達", "◎"),
    LIFE("Breathing / heart rate radar", "呼吸／心率雷達", "♡"),
    UNKNOWN("Unknown sensor", "未知感應器", "?"),
    ;

    companion object {
        /**
         * The input is lowercased and stripped of everything but letters and digits before
         * matching. So "Door Contact" and "MC-C03" both reach DOOR, and anything unmatched becomes
         * UNKNOWN.
         */
        fun reported(value: String): SensorKind =
            when (value.lowercase().filter(Char::isLetterOrDigit)) {
                "door", "doorcontact", "magnetic", "mcc03", "mag" -> DOOR
                "smoke", "yg09c", "smokedetector", "smokesensor", "smokealarm" -> SMOKE
                "fall", "rtc03y", "existradar", "presence", "fallradar" -> FALL
                "life", "smc03", "vitals", "liferadar", "sleepradar" -> LIFE
                else -> UNKNOWN
            }
    }
}
