/*
 * Stand-in for the app's platform servers (API, web view, billing, developers, nog log upload,
 * senior care, login/authorisation; the sign-in library's routes in SignIn.kt, senior care's in Senior.kt, routines' in Routines.kt, the FIDO UAF server's in Uaf.kt, the device gateway's in Gateway.kt, NUGU auto's sign-up by code in AutoOtp.kt): one plain HTTP server on 127.0.0.1 that answers every route
 * from a small JSON store, which the app's own writes (POST, PUT, DELETE) change. Seed data comes
 * from stubs/server/seed.json. Started by the tests that need it and by the README's start command.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.skt.nugumobilebase.network.NetworkClients
import java.io.File
import tid.sktelecom.ssolib.common.DefaultConstants
import com.skplanet.fido.uaf.tidclient.RpClient
import java.net.InetSocketAddress
import java.net.URLDecoder

object StandInServer {
    private var server: HttpServer? = null

    /** Base URL of the running server, "http://127.0.0.1:PORT" (no trailing slash). */
    lateinit var url: String
        private set

    val store = Store()
    private val signIn = SignIn(store)
    private val uaf = Uaf(store)
    private val gateway = Gateway(store)
    private val smartHome = SmartHome(store)
    private val senior = Senior(store)
    private val routines = Routines(store)
    private val autoOtp = AutoOtp(store)

    /**
     * Starts the server once (port from the system property standin.port, else a free one),
     * fills the store from the seed file anew, points the app's settings at it and returns the
     * base URL. Call it before the app starts (in a Robolectric test: from @BeforeClass), as the
     * app's clients keep the URL that they are built with.
     */
    @Synchronized
    fun start(seed: File = File("stubs/server/seed.json")): String {
        if (server == null) {
            val port = System.getProperty("standin.port", "0").toInt()
            server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                createContext("/") { answer(it) }
                start()
            }
            url = "http://127.0.0.1:${server!!.address.port}"
        }
        // BuildEnvironment's hosts (API, web view, billing, developers, nog log upload, senior care)
        System.setProperty("nugu.server", url)
        // Clients built from here on take the new hosts (the app's own server reset)
        NetworkClients.resetServerUrl("ResetServer")
        // The speaker's access point (SpeakerApiBase)
        System.setProperty("nugu.speaker", "$url/")
        // The sign-in library's server and its FIDO server
        DefaultConstants.currentHostUrl = url
        RpClient.setHost(url)
        store.load(seed.readText().replace("\${mqtt}", System.getProperty("standin.mqtt", "tcp://127.0.0.1:1883")))
        return url
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) = exchange.use {
        // A trailing API version ("setting/userAddresses/v2") names the stored resource without it
        // when only that one is stored.
        val path = it.requestURI.path.trimEnd('/').let { p ->
            val unversioned = p.replace(Regex("/v\\d+$"), "")
            if (unversioned != p && !store.has(p) && store.has(unversioned)) unversioned else p
        }
        val query = it.requestURI.rawQuery.orEmpty().split('&').filter { p -> '=' in p }
            .associate { p -> p.split('=', limit = 2).let { (k, v) -> k to URLDecoder.decode(v, "UTF-8") } }
        val text = it.requestBody.readBytes().toString(Charsets.UTF_8)
        val type = it.requestHeaders.getFirst("Content-Type").orEmpty()
        val body = if (type.startsWith("multipart/")) multipart(text, type.substringAfter("boundary=").trim('"'))
            else runCatching { JsonParser.parseString(text) }.getOrNull()?.takeUnless { b -> b.isJsonNull }
            ?: JsonObject().also { o -> formFields(text).forEach { (k, v) -> o.addProperty(k, v) } }
        if (path == "/auth/authorize.do") {
            it.responseHeaders.add("Location", signIn.authorize(query))
            return@use it.sendResponseHeaders(302, -1)
        }
        if (senior.handles(it.requestMethod, path)) {
            val (status, reply) = synchronized(store) { senior.answer(it.requestMethod, path, query, body) }
            return@use send(it, status, reply)
        }
        if (routines.handles(it.requestMethod, path)) {
            val (status, reply) = synchronized(store) { routines.answer(it.requestMethod, path, query, body) }
            return@use send(it, status, reply)
        }
        if (autoOtp.handles(path)) {
            val (status, reply) = synchronized(store) { autoOtp.answer(it.requestMethod, query) }
            return@use send(it, status, reply)
        }
        if (uaf.handles(path)) {
            val (status, reply) = synchronized(store) { uaf.answer(path, body) }
            return@use send(it, status, reply)
        }
        val result = runCatching {
            if (signIn.handles(path)) synchronized(store) { signIn.answer(path, body) }
            else if (gateway.handles(path)) synchronized(store) { gateway.answer(body) }
            else if (smartHome.handles(path, it.requestMethod)) synchronized(store) { smartHome.answer(path, it.requestMethod, body) }
            else when (it.requestMethod) {
                "GET" -> store.read(path, query)
                "POST" -> store.post(path, body)
                "PUT", "PATCH" -> store.put(path, body)
                "DELETE" -> store.delete(path, query, body)
                else -> null
            }
        }
        val (status, reply) = result.getOrNull()?.let { r -> 200 to r }
            ?: if (result.isFailure) 500 to error("COMMON_INTERFACE_UNKNOWN_ERROR", "${result.exceptionOrNull()}")
            else 404 to error("COMMON_NOT_RESULT", "Nothing found at $path")
        send(it, status, reply)
    }

    private fun send(exchange: HttpExchange, status: Int, reply: JsonElement) {
        val bytes = reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun formFields(text: String) = text.split('&').filter { '=' in it }
        .map { p -> p.split('=', limit = 2).let { (k, v) -> k to URLDecoder.decode(v, "UTF-8") } }

    /** A multipart form as an object: each part's text, or a file part's file name. */
    private fun multipart(text: String, boundary: String) = JsonObject().apply {
        text.split("--$boundary").map { it.split("\r\n\r\n", limit = 2) }.filter { it.size == 2 }.forEach { (head, value) ->
            val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
            addProperty(name, Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: value.removeSuffix("\r\n"))
        }
    }

    /** The platform's error reply, in the shape that NetworkError reads. */
    private fun error(code: String, message: String) = JsonObject().apply {
        addProperty("resultCode", code)
        addProperty("resultMessage", message)
        addProperty("alert", false)
    }
}

/**
 * The server's data: JSON values keyed by path. A JSON array is a collection whose elements are
 * found by their id (the field that seed.json's "ids" names for the collection's last path
 * segment, else "id"); the path segments after a key walk into that value.
 */
class Store {
    private val data = HashMap<String, JsonElement>()
    private val ids = HashMap<String, String>()
    private var nextId = 1

    @Synchronized
    fun load(seed: String) {
        val root = JsonParser.parseString(seed).asJsonObject
        data.clear(); ids.clear()
        root.getAsJsonObject("data")?.entrySet()?.forEach { (k, v) -> data[k.trimEnd('/')] = v }
        root.getAsJsonObject("ids")?.entrySet()?.forEach { (k, v) -> ids[k] = v.asString }
    }

    /** Whether a value is stored under exactly [path]. */
    @Synchronized
    fun has(path: String) = data.containsKey(path)

    /** Sets the value at [path]: what a test's own call records, such as a purchase. */
    @Synchronized
    fun set(path: String, json: String) {
        data[path.trimEnd('/')] = JsonParser.parseString(json)
    }

    @Synchronized
    fun read(path: String, query: Map<String, String>): JsonElement? {
        val value = find(path)?.value ?: return null
        if (!value.isJsonArray) return value
        // A collection is filtered by the query fields that its elements hold.
        return JsonArray().apply {
            value.asJsonArray.filter { e -> query.all { (k, v) -> e.field(k)?.let { it == v } ?: true } }.forEach { add(it) }
        }
    }

    /** Adds [body] to the collection at [path] (made if missing), with a new id where it has none. */
    @Synchronized
    fun post(path: String, body: JsonElement): JsonElement {
        val target = find(path, write = true)
        if (target != null && !target.value.isJsonArray) return merge(target, body)
        val list = target?.value?.asJsonArray ?: JsonArray().also { data[path] = it }
        if (body is JsonObject) {
            val idField = idField(path)
            if (body.field(idField).isNullOrEmpty()) body.addProperty(idField, (nextId++).toString())
        }
        list.add(body)
        return body
    }

    /**
     * Replaces or merges the value at [path]; stores it there if nothing is yet. A path past an
     * element's fields ("items/7/status") writes into that element.
     */
    @Synchronized
    fun put(path: String, body: JsonElement): JsonElement {
        val target = find(path, partial = true, write = true) ?: return body.also { data[path] = it }
        return merge(target, body)
    }

    /**
     * Removes the value or element at [path]. On a collection, removes the elements whose id the
     * body names, else those that match the query (all of them without one).
     */
    @Synchronized
    fun delete(path: String, query: Map<String, String>, body: JsonElement): JsonElement? {
        val target = find(path, write = true) ?: return null
        val value = target.value
        if (value is JsonArray && target.parent == null) {
            val named = primitives(body)
            val idField = idField(target.key)
            value.removeAll { e ->
                if (named.isNotEmpty()) e.field(idField) in named || e.field("id") in named
                else query.all { (k, v) -> e.field(k)?.let { it == v } ?: true }
            }
        } else when (val parent = target.parent) {
            is JsonArray -> parent.remove(value)
            is JsonObject -> parent.entrySet().removeIf { it.value === value }
            else -> data.remove(target.key)
        }
        return JsonObject()
    }

    private fun merge(target: Found, body: JsonElement): JsonElement {
        val value = target.value
        if (value is JsonObject && body is JsonObject) {
            body.entrySet().forEach { (k, v) -> value.add(k, v) }
            return value
        }
        when (val parent = target.parent) {
            is JsonArray -> parent.set(parent.indexOf(value), body)
            is JsonObject -> parent.entrySet().first { it.value === value }.setValue(body)
            else -> data[target.key] = body
        }
        return body
    }

    private class Found(val key: String, val value: JsonElement, val parent: JsonElement?)

    /**
     * The longest key that starts [path] ("*" in a key stands for any one segment; a write
     * copies such a key's value to the path's own key first), then its remaining segments: an
     * element's id in a collection, a member's name in an object. With [partial], a segment that
     * an object does not hold leaves that object found.
     */
    private fun find(path: String, partial: Boolean = false, write: Boolean = false): Found? {
        val segments = path.split('/')
        for (n in segments.size downTo 1) {
            val head = segments.take(n)
            var key = head.joinToString("/")
            var value = data[key] ?: data.keys.firstOrNull { k ->
                k.split('/').let { it.size == n && it.zip(head).all { (a, b) -> a == "*" || a == b } }
            }?.let { k -> if (write) data[k]!!.deepCopy().also { data[key] = it } else data[k].also { key = k } }
            ?: continue
            var parent: JsonElement? = null
            for (segment in segments.drop(n)) {
                val next = when (value) {
                    is JsonArray -> value.firstOrNull { e -> e.field(idField(key)) == segment || e.field("id") == segment }
                    is JsonObject -> value.get(segment)
                    else -> null
                } ?: if (partial && value is JsonObject) break else return null
                parent = value; value = next
            }
            return Found(key, value, parent)
        }
        return null
    }

    /** The id field of the collection at [key], named in seed.json's "ids" by its last segment. */
    private fun idField(key: String) = ids[key.substringAfterLast('/')] ?: "id"

    private fun JsonElement.field(name: String): String? =
        (this as? JsonObject)?.get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun primitives(e: JsonElement): Set<String> = when {
        e.isJsonPrimitive -> setOf(e.asString)
        e is JsonArray -> e.flatMap { primitives(it) }.toSet()
        e is JsonObject -> e.entrySet().flatMap { primitives(it.value) }.toSet()
        else -> emptySet()
    }

}
