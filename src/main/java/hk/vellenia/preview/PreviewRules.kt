/*
 * Holds the checks and formatting used by the preview screens. Each function is a stateless helper
 * that takes raw strings or numbers, validates or normalises them, and returns either the cleaned
 * value or null/false. Two lookup tables supply Chinese wording for fixed simulated-review
 * messages. reviewerText uses those tables only for particular account names and, for one account,
 * particular serials.
 */
package hk.vellenia.preview

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

internal object PreviewRules {
    private val reviewerSerials = setOf("000000000000711", "000000000000712", "000000000000713")
    private val reviewerTextZH =
        mapOf(
            "No opening during the configured interval" to "在設定時段內未偵測到開門",
            "Door left open" to "門持續開啟",
            "Previous door-left-open alert" to "先前的門長開警報",
            "Simulated App Review event. No notification was sent." to "此為模擬審核事件，未發送任何通知。",
            "Simulated alarm recorded." to "已記錄模擬警報。",
            "Simulated follow-up started." to "已開始模擬跟進。",
            "Simulated follow-up completed." to "已完成模擬跟進。",
        )
    private val storeReviewerTextZH =
        mapOf(
            "Simulated non open" to "模擬長時間未開門",
            "Simulated long open" to "模擬長時間未關門",
            "Simulated fall detected" to "模擬偵測到跌倒",
            "Simulated suspected fall" to "模擬疑似跌倒",
            "Simulated abnormal breathing" to "模擬呼吸異常",
            "Simulated abnormal heart rate" to "模擬心率異常",
            "Simulated smoke detected" to "模擬偵測到煙霧",
            "Test event. No notifications were sent." to "此為測試事件，未發送任何通知。",
        )
    private val serialPattern = Regex("[0-9]{15}")

    /**
     * Accepts any value, so a non-string mode is compared by equality and yields false.
     */
    fun isSimulatedReviewer(monitoringMode: Any?): Boolean = monitoringMode == "simulated-reviewer"

    /**
     * English requests return the text unchanged. For Chinese, the store-review account uses its
     * table regardless of serial. The door-review account uses its table only when the serial is
     * in reviewerSerials. Account names are compared ignoring case, but serials must match
     * exactly. Any other account, or any text missing from the chosen table, falls back to the
     * original English.
     */
    fun reviewerText(
        text: String,
        english: Boolean,
        account: String,
        serial: String,
    ): String =
        if (!english) {
            if (account.equals("store-v2-review", ignoreCase = true)) {
                storeReviewerTextZH[text]
            } else {
                reviewerTextZH.takeIf { account.equals("apple-v2-door-review", ignoreCase = true) && serial in reviewerSerials }
                    ?.get(text)
            } ?: text
        } else {
            text
        }

    /**
     * Calls load at most twice. A non-retryable exception is rethrown at once, with no pause. A
     * retryable one triggers pause and then a second load, whose exception propagates unchanged.
     * Only Exception subclasses are caught, so Errors pass straight through.
     */
    fun <T> retryOnce(
        retryable: (Exception) -> Boolean,
        pause: () -> Unit,
        load: () -> T,
    ): T =
        try {
            load()
        } catch (error: Exception) {
            if (!retryable(error)) {
                throw error
            }
            pause()
            load()
        }

    /**
     * matches tests the whole string, so after trimming the value must be exactly 15 ASCII digits,
     * and the trimmed form is returned.
     */
    fun serial(value: String): String? = value.trim().takeIf(serialPattern::matches)

    /**
     * The parse is only a validity check: the original string is returned as given, not a
     * reformatted value.
     */
    fun radarReceipt(value: String): String? =
        try {
            OffsetDateTime.parse(value)
            value
        } catch (_: DateTimeParseException) {
            null
        }

    /**
     * Non-finite and null input give null. stripTrailingZeros plus toPlainString turn 12.50 into
     * "12.5" and 100.0 into "100" rather than "1E+2".
     */
    fun radarNumber(value: Double?): String? =
        value?.takeIf { it.isFinite() }?.toBigDecimal()?.stripTrailingZeros()?.toPlainString()

    fun monitoringTimestamp(
        value: String,
        english: Boolean,
    ): String? =
        try {
            // Converting to an Instant discards the input offset, so every timestamp is shown in
            // Hong Kong time whatever offset it carried.
            val instant = OffsetDateTime.parse(value).toInstant()
            val pattern = if (english) "dd MMM uuuu, HH:mm 'HKT'" else "uuuu年MM月dd日 HH:mm 'HKT'"
            val locale = if (english) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE
            DateTimeFormatter.ofPattern(
                pattern,
                locale,
            ).withZone(ZoneId.of("Asia/Hong_Kong")).format(instant)
        } catch (_: DateTimeParseException) {
            null
        }

    fun validWindow(
        start: String,
        end: String,
    ): Boolean {
        val format = Regex("(?:[01][0-9]|2[0-3]):[0-5][0-9]")
        // Both times must be two-digit 24-hour HH:mm, and equal times are rejected. A start later
        // than the end, such as "22:00" to "06:00", is still accepted.
        return start.matches(format) && end.matches(format) && start != end
    }

    /**
     * Non-numeric text gives null, and null is never in the range, so it is rejected. Both 1 and
     * 10080 are accepted.
     */
    fun validDuration(value: String): Boolean = value.toIntOrNull() in 1..10080

    fun validRange(
        lower: String,
        upper: String,
        seconds: String,
    ): Boolean {
        val lowerBound = lower.toIntOrNull() ?: return false
        val upperBound = upper.toIntOrNull() ?: return false
        val duration = seconds.toIntOrNull() ?: return false
        // All three must parse as integers. For example, "5", "5", "10" fails because the upper
        // bound must be strictly greater than the lower.
        return lowerBound > 0 && upperBound > lowerBound && duration > 0
    }

    // The trimmed zone prefix plus the number's digits may not exceed 16 characters.
    fun validPhone(
        zone: String,
        number: String,
    ): Boolean {
        val zonePattern = Regex("\\+[1-9][0-9]{0,3}")
        val numberPattern = Regex("[0-9]{4,14}")
        val rawNumber = number.filterNot(Char::isWhitespace)
        val rawDigitCount = rawNumber.count(Char::isDigit)
        // Because numberPattern allows only digits once whitespace is removed, the digit count
        // equals rawNumber's length. For example, "+852" with "9123 4567" gives 4 + 8 = 12, which
        // passes.
        return zone.trim().matches(zonePattern) && rawNumber.matches(numberPattern) && zone.trim().length + rawDigitCount <= 16
    }
}
