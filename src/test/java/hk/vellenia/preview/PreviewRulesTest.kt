/*
 * Unit tests pin down PreviewRules, the formatting and validation helpers the preview uses. Each
 * test feeds plain strings or numbers and checks the exact output, or null or false for input that
 * must be refused. The retry test counts pauses and loads in captured local counters, so each of
 * its assertions depends on the calls made before it.
 */
package hk.vellenia.preview

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.IOException

class PreviewRulesTest {
    private val listed = "000000000000711"

    @Test
    fun reviewerText() {
        assertTrue(PreviewRules.isSimulatedReviewer("simulated-reviewer"))
        assertFalse(PreviewRules.isSimulatedReviewer("live"))
        // The store account ignores the serial.
        assertEquals("模擬偵測到煙霧", PreviewRules.reviewerText("Simulated smoke detected", false, "STORE-V2-review", "1"))
        assertEquals("門持續開啟", PreviewRules.reviewerText("Door left open", false, "apple-v2-door-review", listed))
        // An unlisted serial, text with no entry and English all fall back.
        assertEquals("Door left open", PreviewRules.reviewerText("Door left open", false, "apple-v2-door-review", "000000000000714"))
        assertEquals("Simulated smoke detected", PreviewRules.reviewerText("Simulated smoke detected", false, "apple-v2-door-review", listed))
        assertEquals("Door left open", PreviewRules.reviewerText("Door left open", true, "apple-v2-door-review", listed))
    }

    @Test
    fun retryOnce() {
        var pauses = 0
        var loads = 0
        val loaded =
            PreviewRules.retryOnce({ it is IOException }, { pauses++ }) {
                if (loads++ == 0) throw IOException("first") else "packet"
            }
        assertEquals("packet" to 1, loaded to pauses)
        assertEquals("once", PreviewRules.retryOnce({ true }, { pauses++ }) { "once" })
        assertEquals(1, pauses)

        val notRetryable = IllegalStateException("no")
        // An exception the predicate refuses is rethrown as the same object, with no pause and no
        // second load.
        assertSame(notRetryable, assertThrows(IllegalStateException::class.java) { PreviewRules.retryOnce({ false }, { pauses++ }) { throw notRetryable } })
        assertEquals(1, pauses)

        loads = 0
        // When both loads fail, the second failure is thrown, as its message shows, and only one
        // pause happens, bringing the total to 2.
        val second = assertThrows(IOException::class.java) { PreviewRules.retryOnce({ true }, { pauses++ }) { throw IOException("load ${++loads}") } }
        assertEquals("load 2" to 2, second.message to pauses)
    }

    @Test
    fun serialAndReceipt() {
        // Whitespace around the serial is trimmed before the length check, and 14 characters give
        // null.
        assertEquals("123456789012345", PreviewRules.serial(" 123456789012345\n"))
        assertNull(PreviewRules.serial("12345678901234"))
        assertEquals("2026-12-16T08:30:00+08:00", PreviewRules.radarReceipt("2026-12-16T08:30:00+08:00"))
        // A timestamp without an offset is refused, and an accepted one is returned unchanged.
        assertNull(PreviewRules.radarReceipt("2026-12-16T08:30:00"))
    }

    @Test
    fun radarNumber() {
        // Trailing zeros and a whole number's fraction are dropped, and NaN or null give null.
        assertEquals("72.5", PreviewRules.radarNumber(72.50))
        assertEquals("100", PreviewRules.radarNumber(100.0))
        assertNull(PreviewRules.radarNumber(Double.NaN))
        assertNull(PreviewRules.radarNumber(null))
    }

    @Test
    fun monitoringTimestamp() {
        assertEquals("16 Dec 2026, 08:30 HKT", PreviewRules.monitoringTimestamp("2026-12-16T00:30:00Z", true))
        assertEquals("2026年12月16日 08:30 HKT", PreviewRules.monitoringTimestamp("2026-12-16T00:30:00Z", false))
        // Adding the eight hours of HKT to 23:59 UTC carries over into the next day, month and
        // year.
        assertEquals("01 Jan 2027, 07:59 HKT", PreviewRules.monitoringTimestamp("2026-12-31T23:59:00Z", true))
        assertNull(PreviewRules.monitoringTimestamp("yesterday", true))
    }

    @Test
    fun settingsChecks() {
        // A window may cross midnight, but equal ends and an hour of 24 are refused.
        assertTrue(PreviewRules.validWindow("22:00", "06:00"))
        assertFalse(PreviewRules.validWindow("08:00", "08:00"))
        assertFalse(PreviewRules.validWindow("24:00", "06:00"))

        assertTrue(PreviewRules.validDuration("1") && PreviewRules.validDuration("10080"))
        assertFalse(PreviewRules.validDuration("0") || PreviewRules.validDuration("10081") || PreviewRules.validDuration("ten"))

        // A 0 in the first or third place fails, the first must stay below the second, and any
        // non-number fails the whole check.
        assertTrue(PreviewRules.validRange("1", "2", "1"))
        assertFalse(PreviewRules.validRange("0", "2", "1"))
        assertFalse(PreviewRules.validRange("2", "2", "1"))
        assertFalse(PreviewRules.validRange("1", "2", "0"))
        assertFalse(PreviewRules.validRange("1", "x", "1"))

        // The code is trimmed, and spaces inside the number are allowed but hyphens are not. A
        // three-digit code passes, while four digits or a leading 0 fail, and three digits are too
        // few for a number.
        assertTrue(PreviewRules.validPhone(" +852 ", "9123 4567"))
        assertTrue(PreviewRules.validPhone("+123", "123456789012"))
        assertFalse(PreviewRules.validPhone("+1234", "123456789012"))
        assertFalse(PreviewRules.validPhone("+0852", "91234567"))
        assertFalse(PreviewRules.validPhone("+852", "123"))
        assertFalse(PreviewRules.validPhone("+852", "9123-4567"))
    }
}
