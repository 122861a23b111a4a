/*
 * Tests cover how a JSON radar packet becomes a RadarReportHistory of RadarReport values, how a
 * report type maps to a SensorKind, and what the preview's main prints. Two helpers build packets
 * as raw JSON text so that each test can vary the source, model and readings.
 */
package hk.vellenia.preview

import org.json.JSONObject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

class RadarReportTest {
    /**
     * Every reading has the same UTC time and a heartRate written as 72.50, which reads back as
     * 72.5.
     */
    private fun reading(type: String) = """{"type":"$type","receivedAt":"2026-12-16T00:30:00Z","values":{"heartRate":72.50}}"""

    private fun packet(
        source: String,
        model: String?,
        readings: List<String>,
    ) = JSONObject("""{"source":"$source",${model?.let { "\"model\":\"$it\"," } ?: ""}"readings":[${readings.joinToString(",")}]}""")

    @Test
    fun values() {
        val report = RadarReport("SM-C03", "2026-12-16T00:30:00Z", JSONObject("""{"rate":72,"text":"72","on":true}"""))
        assertEquals(72.0, report.number("rate"))
        // The accessors are typed: a numeric-looking string is not a number, and a missing key
        // gives null.
        assertNull(report.number("text"))
        assertNull(report.number("missing"))
        assertEquals(true, report.flag("on"))
        assertEquals("72", report.label("text"))
    }

    @Test
    fun parse() {
        val history = RadarReportHistory.parse(packet("vendor-http", "RT-C06AI", listOf(reading("RT-C03Y"), reading("SM-C03"))))
        assertEquals(listOf("RT-C03Y", "SM-C03"), history.reports.map { it.type })
        assertEquals(72.5, history.reports[1].number("heartRate"))
        // The history compares by value, and a not-linked packet has no model and no reports.
        assertEquals(RadarReportHistory("not-linked", null, emptyList()), RadarReportHistory.parse(packet("not-linked", null, emptyList())))
        // A simulated source is accepted only with allowsSimulated; the same packet without it is
        // refused below.
        assertEquals("simulated", RadarReportHistory.parse(packet("simulated", "SM-C03", emptyList()), allowsSimulated = true).source)
    }

    @Test
    fun parseRefuses() {
        val refused =
            listOf(
                packet("simulated", "SM-C03", emptyList()),
                packet("vendor-http", "RT-C03Y", emptyList()),
                packet("cloud", "SM-C03", emptyList()),
                packet("not-linked", null, listOf(reading("SM-C03"))),
                packet("vendor-http", "SM-C03", List(101) { reading("SM-C03") }),
            )
        refused.forEach { assertThrows(IllegalArgumentException::class.java) { RadarReportHistory.parse(it) } }
    }

    @Test
    fun sensorKind() {
        assertEquals(SensorKind.DOOR, SensorKind.reported("MC-C03"))
        assertEquals(SensorKind.SMOKE, SensorKind.reported("Smoke Detector"))
        assertEquals(SensorKind.FALL, SensorKind.reported("RT-C03Y"))
        assertEquals(SensorKind.LIFE, SensorKind.reported("SM-C03"))
        // A model that is valid in a packet can still map to UNKNOWN.
        assertEquals(SensorKind.UNKNOWN, SensorKind.reported("RT-C06AI"))
        assertEquals("Breathing / heart rate radar" to "呼吸／心率雷達", SensorKind.LIFE.en to SensorKind.LIFE.zh)
    }

    @Test
    fun examplePrintsPacket() {
        val file = File.createTempFile("packet", ".json")
        file.writeText(packet("vendor-http", "SM-C03", listOf(reading("SM-C03"), reading("MC-C03"))).toString())
        val out = ByteArrayOutputStream()
        val console = System.out
        // Output is captured as UTF-8 so the Chinese labels and icons compare exactly, and the
        // finally block restores the console and deletes the file even if main throws.
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            main(arrayOf(file.path, "zh"))
        } finally {
            System.setOut(console)
            file.delete()
        }
        val printed = out.toString("UTF-8")
        assertTrue("♡ 呼吸／心率雷達 · 2026年12月16日 08:30 HKT" in printed, printed)
        assertTrue("▣ 門磁感應器" in printed && "heartRate: 72.5" in printed, printed)
    }
}
