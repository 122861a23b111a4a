package hk.vellenia.preview

import org.json.JSONObject
import java.io.File
import java.io.IOException

// Example: prints a radar packet file the way the app's screens show it.
// Usage: PacketPreview <packet.json> [en|zh]
fun main(args: Array<String>) {
    val english = args.getOrNull(1) != "zh"
    // A read that fails with an IOException is tried once more after a short pause.
    val history =
        PreviewRules.retryOnce(
            retryable = { it is IOException },
            pause = { Thread.sleep(500) },
        ) {
            RadarReportHistory.parse(JSONObject(File(args[0]).readText()))
        }
    println("${history.source} ${history.model ?: "-"}")
    for (report in history.reports) {
        val kind = SensorKind.reported(report.type)
        val time = PreviewRules.monitoringTimestamp(report.receivedAt, english)
        println("${kind.icon} ${if (english) kind.en else kind.zh} · ${time ?: report.receivedAt}")
        for (key in report.values.keySet().sorted()) {
            val value = report.number(key)?.let(PreviewRules::radarNumber) ?: report.flag(key) ?: report.label(key)
            println("    $key: ${value ?: "-"}")
        }
    }
}
