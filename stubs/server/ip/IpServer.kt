// Stand-in for the public-IP look-up services the network screen asks (not reachable from here): a
// small HTTP server on this machine that answers each request with the caller's own address as plain
// text, as such a service does. Tests and the README's start command start it at the address of the
// app's public_ip_urls setting.
package ip

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI

object IpServer {

    private var server: HttpServer? = null

    /** Starts the server at [url]'s host and port, once. */
    @Synchronized
    fun start(url: String) {
        if (server != null) return
        val uri = URI(url)
        server = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0).apply {
            createContext("/") { exchange ->
                val body = exchange.remoteAddress.address.hostAddress.toByteArray()
                exchange.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }
}
