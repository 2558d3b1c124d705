/*
 * Stand-in for the survey server, which can't be had here (README, "Stand-ins").
 *
 * HTTPS on 127.0.0.1 with a certificate made at start; the JVM's trust store is pointed at it, so a
 * plain OkHttpClient() created afterwards reaches the server. Screen definitions come from the JSON
 * data files in stubs/server/data; what the app submits is stored per user (the X-WLB-Authorization
 * token) and shown again: saved answers fill part_value, saved symptom records become the history
 * screen's datasets. Cities and hospitals come from data files as well. Every request except the
 * badge images (which Glide loads without the app's headers) needs X-WLB-Authorization and
 * X-WLB-ApplicationId, or it gets 401.
 */
package survey

import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.TreeMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer

/** What one user (one X-WLB-Authorization token) has stored: part values by part_id. */
class UserStore {
    val profile = LinkedHashMap<String, Any?>()
    val nextVisit = LinkedHashMap<String, Any?>()
    val medicalInstitution = LinkedHashMap<String, Any?>()

    /** Symptom records by their `answered` time (yyyy-MM-dd_HH-mm-ss), oldest first. */
    val symptoms = TreeMap<String, MutableMap<String, Any?>>()
}

/** A request that passed the header check, as it arrived. */
data class Received(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val token: String,
    val body: String
)

class BadRequest(message: String) : Exception(message)

class SurveyServer private constructor(dataDir: File) {
    private val server = MockWebServer()
    private val users = HashMap<String, UserStore>()
    private val log = ArrayList<Received>()
    private val data = SurveyData(dataDir) { "https://$hostAndPort" }

    /** What goes into the creation map's `baseUrl`: host and port, no scheme. */
    val hostAndPort: String get() = "127.0.0.1:${server.port}"

    /** Every request that passed the header check, in order of arrival. */
    val received: List<Received> get() = synchronized(this) { log.toList() }

    /** The store of [token]; created empty on first use, so tests may also fill it beforehand. */
    fun user(token: String): UserStore = synchronized(this) { users.getOrPut(token) { UserStore() } }

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val target = request.path ?: "/"
        val method = request.method ?: "GET"
        val path = target.substringBefore('?')
        val body = request.body.readUtf8()
        if (method == "GET" && path.startsWith("/images/")) {
            val png = data.image(path.removePrefix("/images/")) ?: return error(404, "no such image: $path")
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
        }
        val token = request.getHeader("X-WLB-Authorization")
        if (token.isNullOrEmpty() || request.getHeader("X-WLB-ApplicationId").isNullOrEmpty()) {
            return error(401, "X-WLB-Authorization and X-WLB-ApplicationId are required")
        }
        // The legacy GET form of the history request carries a second '?': ?mode=2?from_date=…
        val query = queryOf(target.substringAfter('?', "").replace('?', '&'))
        synchronized(this) {
            log += Received(method, path, query, token, body)
            return try {
                route(method, path, query, body, users.getOrPut(token) { UserStore() })
            } catch (e: BadRequest) {
                error(400, e.message.orEmpty())
            } catch (e: Exception) {
                error(500, e.toString())
            }
        }
    }

    private fun route(method: String, path: String, query: Map<String, String>, body: String, user: UserStore): MockResponse {
        val name = path.removePrefix("/ss/")
        return when {
            path == "/ss/retrospective" ->
                json(data.history(if (method == "POST") query + data.objectOf(body) else query, user))
            method == "GET" && path.startsWith("/ss/") && data.hasScreen(name) ->
                json(data.screen(name, answersFor(name, query, user)))
            method == "POST" && path == "/symptoms" -> {
                val answered = query["answered"]?.takeIf { it.matches(ANSWERED) }
                    ?: throw BadRequest("answered (yyyy-MM-dd_HH-mm-ss) is required")
                store(body) { user.symptoms.getOrPut(answered) { LinkedHashMap() } }
            }
            method == "POST" && path == "/user_profile" -> store(body) { user.profile }
            method == "POST" && path == "/next-hospital-visit" -> store(body) { user.nextVisit }
            method == "POST" && path == "/medical_institution" -> store(body) { user.medicalInstitution }
            method == "GET" && path.startsWith("/mdb/address/cities/") ->
                json(data.cities(path.removePrefix("/mdb/address/cities/")))
            method == "POST" && path == "/mdb/crawler/complex/facilities/search" -> json(data.search(body))
            else -> error(404, "no such endpoint: $method $path")
        }
    }

    /** The saved answers a screen shows; a symptom screen shows the record saved under its `answered`. */
    private fun answersFor(name: String, query: Map<String, String>, user: UserStore): Map<String, Any?> = when {
        name.startsWith("user_profile_") -> user.profile
        name == "next_hospital_visit" -> user.nextVisit
        name == "medical_institution" -> user.medicalInstitution
        name.startsWith("symptoms_record") -> query["answered"]?.let { user.symptoms[it] }.orEmpty()
        else -> emptyMap()
    }

    /** Stores the parts of a valid body only; [target] is not touched otherwise. */
    private fun store(body: String, target: () -> MutableMap<String, Any?>): MockResponse {
        val parts = data.partsOf(body)
        target().putAll(parts)
        return json(mapOf("stored" to parts.size))
    }

    private fun json(value: Any?, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(data.toJson(value))

    private fun error(code: Int, message: String) = json(mapOf("status" to code, "error" to message), code)

    private fun queryOf(query: String): Map<String, String> =
        query.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    companion object {
        private val ANSWERED = Regex("\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}")
        private const val PASSWORD = "changeit"

        /** One certificate per JVM, trusted through javax.net.ssl.trustStore*, so every server started here is trusted. */
        private val certificate: HeldCertificate by lazy {
            HeldCertificate.Builder().commonName("localhost")
                .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build().also { cert ->
                    val store = KeyStore.getInstance("PKCS12").apply {
                        load(null, null)
                        setCertificateEntry("survey-stand-in", cert.certificate)
                    }
                    val file = File.createTempFile("survey-stand-in", ".p12").apply { deleteOnExit() }
                    file.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
                    System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
                    System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
                    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
                }
        }

        /**
         * Starts a server on 127.0.0.1 with a free port. Call it before the app creates its
         * OkHttpClient: a client made earlier keeps the old trust. [dataDir] defaults to
         * stubs/server/data under the project directory (user.dir).
         */
        @JvmStatic
        @JvmOverloads
        fun start(dataDir: File = File(System.getProperty("user.dir"), "stubs/server/data")): SurveyServer =
            SurveyServer(dataDir).apply {
                server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
                server.dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest) = answer(request)
                }
                server.start(InetAddress.getByName("127.0.0.1"), 0)
            }
    }
}
