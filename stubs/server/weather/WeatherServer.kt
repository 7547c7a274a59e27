// Stand-in for the weather service the weather screen asks (not reachable from here): a small HTTP
// server on this machine that answers from the places in places.csv beside it. GET /weather gives
// the first place; GET /weather?lat=&lon= gives the place nearest that position. Tests and the
// README's start command start it at the address of the app's weather_base_url setting.
package weather

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import kotlin.math.cos

object WeatherServer {

    private var server: HttpServer? = null

    private val places: List<Map<String, String>> by lazy {
        val lines = File("stubs/server/weather/places.csv").readLines(Charsets.UTF_8).filter { it.isNotBlank() }
        val header = lines.first().split(',')
        lines.drop(1).map { header.zip(it.split(',')).toMap() }
    }

    /** Starts the server at [baseUrl]'s host and port, once. */
    @Synchronized
    fun start(baseUrl: String) {
        if (server != null) return
        val uri = URI(baseUrl)
        server = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0).apply {
            createContext("/weather", ::answer)
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val lat = query["lat"]?.toDoubleOrNull()
        val lon = query["lon"]?.toDoubleOrNull()
        val place = if (lat == null || lon == null) places.first() else places.minBy { distance(it, lat, lon) }
        val body = JSONObject(place.filterKeys { it != "lat" && it != "lon" }).toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** Squared distance on a flat map around [lat], good enough to pick the nearest city. */
    private fun distance(place: Map<String, String>, lat: Double, lon: Double): Double {
        val dLat = place.getValue("lat").toDouble() - lat
        val dLon = (place.getValue("lon").toDouble() - lon) * cos(Math.toRadians(lat))
        return dLat * dLat + dLon * dLon
    }
}
