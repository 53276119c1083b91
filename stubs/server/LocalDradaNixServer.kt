package server

// Stand-in for the app's own server (DradaNix), which cannot be had here: a small working
// replacement on this machine's loopback, over okhttp's MockWebServer. It keeps users, tokens,
// devices, pre-keys, contacts and queued messages in memory and answers from what it was sent.
// STOMP runs over the websocket at /dradanix/ws/websocket; every queued message goes out on
// /user/queue/messages with the destinationQueue and messageType headers the app routes by.

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class LocalDradaNixServer {

    class User(val uid: String, val login: String, var email: String, var password: String, var callName: String)

    class Device(val id: Long, val uid: String, val attributes: JsonObject, var lastSync: Long = 0)

    /** One message waiting in a device's queue until the device reports it delivered. */
    class Queued(val uid: String, val headers: Map<String, String>, val payload: String, var listed: Boolean = false)

    private class Session(val ws: WebSocket, val uid: String) {
        var deviceId: Long = 0
        val subscriptions = HashMap<String, String>()
    }

    private val gson = Gson()
    private val web = MockWebServer()
    private val lock = Any()
    private val users = LinkedHashMap<String, User>()
    private val tokens = HashMap<String, String>()
    private val refreshTokens = HashMap<String, String>()
    private val devices = LinkedHashMap<Long, Device>()
    private val keys = HashMap<Long, JsonObject>()
    private val contacts = HashMap<String, LinkedHashSet<String>>()
    private val requests = HashMap<String, LinkedHashSet<String>>()
    private val queues = HashMap<Long, MutableList<Queued>>()
    private val sessions = CopyOnWriteArrayList<Session>()
    private val deviceIds = AtomicLong(1)

    /** Every request the app made, as "METHOD path", for looking back at what was called. */
    val requestLog = CopyOnWriteArrayList<String>()

    fun start(): LocalDradaNixServer {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(lock) {
                requestLog.add("${request.method} ${request.path}")
                serve(request)
            }
        }
        web.start(InetAddress.getLoopbackAddress(), 0)
        return this
    }

    fun shutdown() {
        sessions.forEach { it.ws.close(1001, "going away") }
        web.shutdown()
    }

    /** The server setting that points the app here. */
    fun settings(): ServerSettingsDto {
        val base = web.url("/").toString().trimEnd('/')
        return ServerSettingsDto("Local", base, base.replaceFirst("http", "ws") + "/dradanix/ws/websocket")
    }

    /** Drops every open socket, as a lost connection would. */
    fun dropSockets() {
        sessions.forEach { it.ws.close(1001, "going away") }
        sessions.clear()
    }

    fun openSockets(): Int = sessions.size

    fun undelivered(deviceId: Long): List<Queued> = synchronized(lock) { queues[deviceId].orEmpty().toList() }

    /** Queues a message for every device of [uid] and pushes it to those connected now. */
    fun queue(uid: String, destinationQueue: String, messageType: String, payload: JsonObject) = synchronized(lock) {
        devices.values.filter { it.uid == uid }.forEach { queueFor(it.id, destinationQueue, messageType, payload.deepCopy()) }
    }

    private fun queueFor(deviceId: Long, destinationQueue: String, messageType: String, payload: JsonObject) {
        val deliveryId = UUID.randomUUID().toString()
        payload.addProperty("uid", deliveryId)
        val message = Queued(deliveryId, mapOf("destinationQueue" to destinationQueue, "messageType" to messageType), payload.toString())
        queues.getOrPut(deviceId) { mutableListOf() }.add(message)
        sessions.filter { it.deviceId == deviceId }.forEach { session ->
            session.subscriptions["/user/queue/messages"]?.let { id ->
                send(session.ws, "MESSAGE", message.headers + mapOf("destination" to "/user/queue/messages", "subscription" to id, "message-id" to deliveryId), message.payload)
            }
        }
    }

    // ---- HTTP ----

    private fun serve(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.replace(Regex("/+"), "/") // merges slashes, as a proxy in front would
        if (path == "/dradanix/ws/websocket") return upgrade(request)
        if (path == "/dradanix/oauth/token") return token(formOf(request.body.readUtf8()))
        val api = "/dradanix/api/dradanix/v1/"
        if (!path.startsWith(api)) return status(404)
        val route = path.removePrefix(api).trimEnd('/')
        val body = request.body.readUtf8()
        val method = request.method!!
        when (method to route) {
            "POST" to "users/exists/login" -> return json(users.values.any { it.login.equals(text(body), true) })
            "POST" to "users/exists/email" -> return json(users.values.any { it.email.isNotEmpty() && it.email.equals(text(body), true) })
            "POST" to "register/milchat" -> return register(JsonParser.parseString(body).asJsonObject)
        }
        val user = userOf(request) ?: return error(401, "invalid_token", "Full authentication is required")
        val segments = route.split('/')
        return when (segments[0]) {
            "secure", "password" -> account(method, route, body, user)
            "devices" -> devices(method, segments.drop(1), url.queryParameter("uid"), body, user)
            "keys" -> keys(method, segments.drop(1), url, body)
            "contacts" -> contacts(method, segments.drop(1), body, user)
            "chat" -> chat(method, segments.drop(1), url, body, user)
            "messages" -> messages(method, segments.drop(1), url, body)
            else -> status(404)
        }
    }

    private fun token(form: Map<String, String>): MockResponse {
        val user = when (form["grant_type"]) {
            "password", "mil_pass" -> {
                // credentials: "SBasic " + base64("login:password:androidId")
                val decoded = runCatching { String(Base64.getDecoder().decode(form["credentials"].orEmpty().substringAfter(' '))) }.getOrNull()
                    ?: return error(400, "invalid_request", "Bad credentials")
                val login = decoded.substringBefore(':')
                val password = decoded.substringAfter(':').substringBeforeLast(':')
                users.values.firstOrNull { (it.login == login || it.email == login) && it.password == password }
            }
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])?.let { users[it] }
            else -> return error(400, "unsupported_grant_type", "Unsupported grant type")
        } ?: return error(400, "invalid_grant", "Bad credentials")
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[access] = user.uid
        refreshTokens[refresh] = user.uid
        return json(JsonObject().apply {
            addProperty("access_token", access)
            addProperty("token_type", "bearer")
            addProperty("expires_in", 3600)
            addProperty("refresh_token", refresh)
            addProperty("uid", user.uid)
        })
    }

    private fun register(dto: JsonObject): MockResponse {
        val login = dto.str("login")
        val password = dto.str("password")
        if (login.isBlank() || password.isBlank()) return status(400)
        if (users.values.any { it.login.equals(login, true) }) return status(403)
        val uid = UUID.randomUUID().toString()
        users[uid] = User(uid, login, dto.str("email"), password, dto.str("username").ifEmpty { login })
        return status(201)
    }

    private fun account(method: String, route: String, body: String, user: User): MockResponse = when (method to route) {
        "DELETE" to "secure/token" -> { tokens.values.removeAll { it == user.uid }; status(200) }
        "POST" to "password/check" -> status(if (text(body) == user.password) 200 else 400)
        "POST" to "password/change" -> {
            val change = JsonParser.parseString(body).asJsonObject
            if (change.str("oldPassword") != user.password) status(400)
            else { user.password = change.str("newPassword"); status(200) }
        }
        "DELETE" to "secure/account" -> if (text(body) != user.password) status(400) else {
            users.remove(user.uid)
            tokens.values.removeAll { it == user.uid }
            devices.values.removeAll { it.uid == user.uid }
            status(200)
        }
        else -> status(404)
    }

    private fun devices(method: String, path: List<String>, uidQuery: String?, body: String, user: User): MockResponse {
        val mine = devices.values.filter { it.uid == user.uid }
        return when {
            method == "PUT" && path == listOf("create") -> {
                val device = Device(deviceIds.getAndIncrement(), user.uid, JsonParser.parseString(body).asJsonObject)
                devices[device.id] = device
                json(device.id)
            }
            method == "GET" && path == listOf("my") -> json(JsonArray().apply { mine.forEach { add(deviceJson(it)) } })
            method == "GET" && path.isEmpty() -> json(JsonArray().apply { devices.values.filter { it.uid == uidQuery }.forEach { add(it.id) } })
            method == "POST" && path.isEmpty() -> json(JsonArray().apply {
                JsonParser.parseString(body).asJsonArray.map { it.asString }.forEach { uid ->
                    add(JsonObject().apply {
                        addProperty("userId", uid)
                        add("devices", JsonArray().apply { devices.values.filter { it.uid == uid }.forEach { add(it.id) } })
                    })
                }
            })
            method == "GET" && path.size == 2 && path[0] == "info" -> mine.firstOrNull { it.id.toString() == path[1] }?.let { json(deviceJson(it)) } ?: status(404)
            method == "GET" && path.size == 1 -> status(if (mine.any { it.id.toString() == path[0] }) 200 else 404)
            method == "DELETE" && path.size == 1 -> if (devices[path[0].toLongOrNull()]?.uid == user.uid) {
                devices.remove(path[0].toLong()); keys.remove(path[0].toLong()); status(200)
            } else status(404)
            method == "POST" && path.size == 2 && path[0] == "sync" -> mine.firstOrNull { it.id.toString() == path[1] }?.let { it.lastSync = System.currentTimeMillis(); status(200) } ?: status(404)
            method == "POST" && path == listOf("update") -> status(200)
            else -> status(404)
        }
    }

    private fun deviceJson(device: Device) = JsonObject().apply {
        addProperty("id", device.id)
        addProperty("deviceName", device.attributes.str("clientName"))
        addProperty("ipAddress", device.attributes.str("ipAddress"))
        addProperty("appVersion", device.attributes.str("clientVersion"))
        addProperty("lastSync", device.lastSync)
    }

    /** Keeps each device's uploaded keys; a bundle hands out (and uses up) one one-time pre-key. */
    private fun keys(method: String, path: List<String>, url: okhttp3.HttpUrl, body: String): MockResponse = when {
        method == "GET" && path.size == 2 && path[0] == "count" ->
            json(JsonObject().apply { addProperty("count", keys[path[1].toLong()]?.getAsJsonArray("preKeys")?.size() ?: 0) })
        method == "POST" && path.size == 1 && path[0].toLongOrNull() != null -> {
            val id = path[0].toLong()
            val state = JsonParser.parseString(body).asJsonObject
            val kept = keys[id]?.getAsJsonArray("preKeys") ?: JsonArray()
            kept.addAll(state.getAsJsonArray("preKeys") ?: JsonArray())
            state.add("preKeys", kept)
            keys[id] = state
            status(200)
        }
        method == "GET" && path == listOf("users") -> {
            val uid = url.queryParameter("userId").orEmpty()
            val only = url.queryParameter("deviceId")?.toLong()
            json(bundles(uid, devices.values.filter { it.uid == uid && (only == null || it.id == only) }.map { it.id }))
        }
        method == "POST" && path == listOf("users", "all") -> json(JsonArray().apply {
            JsonParser.parseString(body).asJsonArray.forEach { entry ->
                val wanted = entry.asJsonObject
                add(bundles(wanted.str("userId"), wanted.getAsJsonArray("devices").map { it.asLong }))
            }
        })
        else -> status(404)
    }

    private fun bundles(uid: String, deviceIds: List<Long>) = JsonObject().apply {
        addProperty("userId", uid)
        add("devices", JsonArray().apply {
            deviceIds.mapNotNull { id -> keys[id]?.let { id to it } }.forEach { (id, state) ->
                add(JsonObject().apply {
                    addProperty("deviceId", id)
                    addProperty("registrationId", state.get("registrationId")?.asInt ?: id.toInt())
                    add("identityKey", state.get("identityKey"))
                    add("signedPreKey", state.get("signedPreKey"))
                    val preKeys = state.getAsJsonArray("preKeys")
                    if (preKeys != null && preKeys.size() > 0) add("preKey", preKeys.remove(0))
                })
            }
        })
    }

    private fun contacts(method: String, path: List<String>, body: String, user: User): MockResponse {
        val mine = contacts.getOrPut(user.uid) { LinkedHashSet() }
        return when {
            method == "GET" && path == listOf("me") -> json(JsonObject().apply {
                addProperty("email", user.email); addProperty("uid", user.uid); addProperty("callName", user.callName)
                addProperty("email_confirmed", user.email.isNotEmpty()); addProperty("login", user.login)
            })
            method == "GET" && path.isEmpty() -> json(JsonObject().apply { add("dradaNixContacts", contactArray(mine)) })
            method == "GET" && path.size == 2 && path[0] == "sync" -> json(JsonObject().apply {
                add("newContacts", contactArray(mine)); add("updatedContacts", JsonArray())
                add("deletedContacts", JsonArray()); add("onlineContacts", JsonArray().apply { mine.filter { uid -> sessions.any { it.uid == uid } }.forEach { add(it) } })
            })
            method == "GET" && path == listOf("invites") -> json(requestArray(requests[user.uid].orEmpty()))
            method == "GET" && path == listOf("requests") -> json(requestArray(requests.filterValues { user.uid in it }.keys))
            method == "POST" && path.size == 2 && path[0] == "add" -> {
                val other = text(body).let { key -> users.values.firstOrNull { it.uid == key || (it.email.isNotEmpty() && it.email == key) } } ?: return status(404)
                requests.getOrPut(other.uid) { LinkedHashSet() }.add(user.uid)
                queue(other.uid, "/user/queue/contact", "contactRequest", JsonObject().apply { addProperty("dradanixId", user.uid); addProperty("callName", user.callName) })
                status(200)
            }
            method == "POST" && path.size == 2 && path[1] == "accept" -> if (requests[user.uid]?.remove(path[0]) == true) {
                mine.add(path[0]); contacts.getOrPut(path[0]) { LinkedHashSet() }.add(user.uid); status(200)
            } else status(404)
            method == "POST" && path.size == 2 && path[1] == "decline" -> status(if (requests[user.uid]?.remove(path[0]) == true) 200 else 404)
            method == "DELETE" && path.size == 1 -> { mine.remove(path[0]); contacts[path[0]]?.remove(user.uid); status(200) }
            method == "GET" && path.size == 1 -> users[path[0]]?.takeIf { it.uid in mine }?.let { json(contactJson(it)) } ?: status(404)
            method == "GET" && path.size == 2 && path[0] == "callname" -> users[path[1]]?.let { json(it.callName) } ?: status(404)
            method == "POST" && path == listOf("call_name", "change") -> { user.callName = text(body); status(200) }
            else -> status(404)
        }
    }

    private fun contactJson(user: User) = JsonObject().apply {
        addProperty("connectionState", if (sessions.any { it.uid == user.uid }) "ONLINE" else "OFFLINE")
        addProperty("dradaNixId", user.uid); addProperty("callName", user.callName); addProperty("aesKeyUpdateTime", 0)
    }

    private fun contactArray(uids: Collection<String>) = JsonArray().apply { uids.mapNotNull { users[it] }.forEach { add(contactJson(it)) } }

    private fun requestArray(uids: Collection<String>) = JsonArray().apply {
        uids.mapNotNull { users[it] }.forEach { add(JsonObject().apply { addProperty("dradanixId", it.uid); addProperty("callName", it.callName) }) }
    }

    /** Keeps what is sent and queues it for the destination's devices, each with its own copy. */
    private fun chat(method: String, path: List<String>, url: okhttp3.HttpUrl, body: String, user: User): MockResponse {
        if (method != "POST") return status(404)
        return when (path.joinToString("/")) {
            "secure/send" -> { sendPush(user, url.queryParameter("destination"), JsonParser.parseString(body).asJsonObject); status(200) }
            "secure/messages" -> { JsonParser.parseString(body).asJsonArray.forEach { sendPush(user, url.queryParameter("destination"), it.asJsonObject) }; status(200) }
            "secure/resend" -> {
                // The sender is asked to encrypt the message again for the asking device.
                val asked = JsonParser.parseString(body).asJsonObject
                queue(asked.str("userId"), "/user/queue/chat", "messageResend", JsonObject().apply {
                    addProperty("userId", user.uid); addProperty("messageId", asked.str("messageId"))
                    addProperty("deviceId", asked.get("deviceId")?.asLong ?: 0); addProperty("syncMessage", asked.get("syncMessage")?.asBoolean ?: false)
                })
                status(200)
            }
            "delivery", "read" -> {
                val event = JsonParser.parseString(body).asJsonObject
                val type = if (path[0] == "read") "messageRead" else "messageDelivered"
                queue(event.str("contact"), "/user/queue/chat", type, JsonObject().apply { addProperty("contact", user.uid); addProperty("messageId", event.str("messageId")) })
                status(200)
            }
            "private/typing" -> {
                queue(url.queryParameter("forUser").orEmpty(), "/user/queue/chat", "messageTyping", JsonObject().apply {
                    addProperty("usernameId", user.uid); addProperty("isTyping", url.queryParameter("isTyping") == "true")
                })
                status(200)
            }
            else -> status(404)
        }
    }

    private fun sendPush(user: User, destinationQuery: String?, list: JsonObject) {
        val destination = destinationQuery ?: list.str("destination")
        list.getAsJsonArray("messages")?.forEach { element ->
            val push = element.asJsonObject
            val deviceId = push.get("destinationDeviceId")?.asLong ?: return@forEach
            if (devices[deviceId]?.uid != destination) return@forEach
            queueFor(deviceId, "/user/queue/chat", "message", JsonObject().apply {
                addProperty("contact", user.uid)
                addProperty("encrGmObj", push.str("content"))
                addProperty("date", org.joda.time.DateTime(list.get("timestamp")?.asLong ?: System.currentTimeMillis()).toString())
                addProperty("syncMessage", destination == user.uid)
                addProperty("messageId", push.get("messageId")?.asString ?: list.str("messageId"))
            })
        }
    }

    /** Lists a device's undelivered messages page by page and drops those reported delivered. */
    private fun messages(method: String, path: List<String>, url: okhttp3.HttpUrl, body: String): MockResponse {
        if (path.firstOrNull() != "notdelivered") return status(404)
        return when {
            method == "GET" -> {
                val queue = queues[url.queryParameter("deviceId")?.toLong()].orEmpty()
                val page = queue.filter { !it.listed }.take(url.queryParameter("size")?.toInt() ?: 15)
                if (page.isEmpty()) return status(204)
                page.forEach { it.listed = true }
                val listed = JsonArray().apply {
                    page.forEach { m -> add(JsonObject().apply { addProperty("payload", m.payload); add("headers", gson.toJsonTree(m.headers)) }) }
                }
                json(JsonObject().apply { add("messagesList", listed); addProperty("hasNext", queue.any { !it.listed }) }, 202)
            }
            method == "POST" -> {
                val report = JsonParser.parseString(body).asJsonObject
                val ids = report.getAsJsonArray("messageIds")?.map { it.asString } ?: listOf(report.str("messageId"))
                queues[report.get("deviceId").asLong]?.removeAll { it.uid in ids }
                status(200)
            }
            else -> status(404)
        }
    }

    // ---- STOMP over the websocket ----

    private fun upgrade(request: RecordedRequest): MockResponse {
        val user = userOf(request) ?: return status(401)
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            private var session: Session? = null

            override fun onOpen(webSocket: WebSocket, response: Response) {
                session = Session(webSocket, user.uid).also { sessions.add(it) }
            }

            override fun onMessage(webSocket: WebSocket, text: String) = frame(text)

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) = frame(bytes.utf8())

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                sessions.remove(session)
                webSocket.close(code, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                sessions.remove(session)
            }

            private fun frame(raw: String) = synchronized(lock) {
                val text = raw.trimStart('\n', '\r')
                if (text.isEmpty()) return@synchronized // heartbeat
                val head = text.substringBefore("\n\n")
                val lines = head.split('\n')
                val headers = lines.drop(1).filter { ':' in it }.associate { it.substringBefore(':').trim() to it.substringAfter(':').trim() }
                val session = session ?: return@synchronized
                when (lines[0].trim()) {
                    "CONNECT", "STOMP" -> {
                        session.deviceId = headers["deviceId"]?.toLongOrNull() ?: 0
                        // A new connection lists its undelivered messages again.
                        queues[session.deviceId]?.forEach { it.listed = false }
                        send(session.ws, "CONNECTED", mapOf("version" to "1.2", "heart-beat" to "5000,5000", "user-name" to user.uid), null)
                    }
                    "SUBSCRIBE" -> session.subscriptions[headers["destination"].orEmpty()] = headers["id"].orEmpty()
                    "UNSUBSCRIBE" -> session.subscriptions.values.remove(headers["id"])
                }
                headers["receipt"]?.let { send(session.ws, "RECEIPT", mapOf("receipt-id" to it), null) }
                if (lines[0].trim() == "DISCONNECT") {
                    sessions.remove(session)
                    session.ws.close(1000, null)
                }
            }
        })
    }

    private fun send(ws: WebSocket, command: String, headers: Map<String, String>, body: String?) {
        val frame = StringBuilder(command).append('\n')
        headers.forEach { (k, v) -> frame.append(k).append(':').append(v).append('\n') }
        frame.append('\n').append(body.orEmpty()).append('\u0000')
        ws.send(frame.toString())
    }

    // ---- helpers ----

    private fun userOf(request: RecordedRequest): User? {
        val header = request.getHeader("Authorization") ?: return null
        return tokens[header.substringAfter(' ')]?.let { users[it] }
    }

    private fun formOf(body: String) = body.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** Retrofit's Gson sends a bare String body as a JSON string; a plain one is taken as is. */
    private fun text(body: String): String = runCatching { JsonParser.parseString(body).asString }.getOrDefault(body)

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    private fun json(value: Any, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(if (value is JsonElement) value.toString() else gson.toJson(value))

    private fun error(code: Int, error: String, description: String) =
        json(JsonObject().apply { addProperty("error", error); addProperty("error_description", description) }, code)
}
