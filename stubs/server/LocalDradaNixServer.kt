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

    /**
     * One message waiting in a device's queue until the device reports it delivered. The app never
     * reports a contact notice delivered, so one is told once, pushed or listed, and kept no longer.
     */
    class Queued(val uid: String, val headers: Map<String, String>, val payload: String, var listed: Boolean = false) {
        val toldOnce get() = headers["destinationQueue"] == "/user/queue/contact"
    }

    class Group(val id: Long, var name: String, var description: String, val members: LinkedHashMap<String, Int>, var updated: Long = System.currentTimeMillis())

    class Attachment(val id: String, val owner: String, val name: String, val data: ByteArray, val date: Long = System.currentTimeMillis())

    class StoredMap(val id: Int, val name: String, val type: String, val data: ByteArray, val date: String = org.joda.time.DateTime.now().toString())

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
    private val socials = HashMap<String, String>() // "<type>:<email>" -> uid
    private val requests = HashMap<String, LinkedHashSet<String>>()
    private val nicknames = HashMap<String, String>()
    private val queues = HashMap<Long, MutableList<Queued>>()
    private val sessions = CopyOnWriteArrayList<Session>()
    private val deviceIds = AtomicLong(1)
    private val groups = LinkedHashMap<Long, Group>()
    private val groupIds = AtomicLong(1)
    private val feed = mutableListOf<JsonObject>()
    private val attachments = LinkedHashMap<String, Attachment>()
    private val maps = mutableListOf<StoredMap>()
    private val layers = HashMap<Long, MutableSet<String>>()
    private val layerUsers = HashMap<Long, JsonArray>() // as opened: the creator and the users asked for
    private val userChanges = HashMap<String, MutableList<JsonObject>>() // each user's feed of layer member changes
    private val targets = HashMap<Long, Long>()
    private val changes = HashMap<String, MutableList<JsonObject>>() // "layers:<device>" / "targets:<device>"
    private val senders = HashMap<Long, String>() // who made each change, by its action id
    private val resendRequests = HashMap<String, MutableList<JsonObject>>() // "layers:<uid>": changes others ask this user to encrypt again
    private val resent = HashMap<String, MutableList<JsonObject>>() // "layers:<device>": changes encrypted again for the device
    private val objectIds = AtomicLong(1)
    private val actionIds = AtomicLong(1)

    /** The weather API's replacement (LocalWeather), given the weather of places. */
    val weather = LocalWeather()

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
                if (message.toldOnce) queues[deviceId]?.remove(message)
            }
        }
    }

    /** The operator's side: a feed notice for every user, told to those connected. */
    fun publish(type: String, title: String, info: String) = synchronized(lock) {
        val notice = JsonObject().apply {
            addProperty("id", feed.size + 1); addProperty("title", title); addProperty("info", info)
            addProperty("type", type); addProperty("createTime", org.joda.time.DateTime.now().toString())
        }
        feed.add(notice)
        users.keys.forEach { queue(it, "/user/queue/feed", "message", notice) }
    }

    /** The operator's side: a map file offered by the map store. */
    fun addMap(name: String, extension: String, data: ByteArray) = synchronized(lock) {
        maps.add(StoredMap(maps.size + 1, name, extension, data))
    }

    // ---- Map tiles (the app's online map sources, pointed here by OnlineMapSources.tileServer) ----

    /** A 256-pixel PNG tile for a "/{z}/{x}/{y}.png" or "...x={x}&y={y}&z={z}..." request, shaded by its coordinates. */
    private fun tileOf(path: String, query: String?): MockResponse? {
        val slippy = Regex("^/(\\d+)/(\\d+)/(\\d+)\\.png$").find(path)?.destructured?.let { (z, x, y) -> Triple(z, x, y) }
        val params = Regex("x=(\\d+)&y=(\\d+)&z=(\\d+)").find(path + "?" + query.orEmpty())?.destructured?.let { (x, y, z) -> Triple(z, x, y) }
        val (z, x, y) = slippy ?: params ?: return null
        val image = java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val shade = java.awt.Color((x.toInt() * 37) % 256, (y.toInt() * 59) % 256, (z.toInt() * 13) % 256)
        image.createGraphics().apply { color = shade; fillRect(0, 0, 256, 256); dispose() }
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        return MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(png))
    }

    // ---- HTTP ----

    private fun serve(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.replace(Regex("/+"), "/") // merges slashes, as a proxy in front would
        if (path == "/dradanix/ws/websocket") return upgrade(request)
        if (path == "/dradanix/oauth/token") return token(formOf(request.body.readUtf8()))
        if (path.startsWith("/dradanix/coordinator/v1/")) {
            val user = userOf(request) ?: return error(401, "invalid_token", "Full authentication is required")
            return coordinator(request.method!!, path.removePrefix("/dradanix/coordinator/v1/").trim('/').split('/'), url, request.body.readUtf8(), user)
        }
        if (path.startsWith("/mapstore/v1/maps")) return mapStore(path.removePrefix("/mapstore/v1/maps").trim('/'), request.getHeader("Range"), url)
        tileOf(path, url.encodedQuery)?.let { return it }
        weather.answer(path, url)?.let { return it }
        if (path.startsWith("/storage/maps/")) return maps.firstOrNull { "/storage/maps/${it.id}${it.type}" == path }?.let { mapStore("${it.id}/file", request.getHeader("Range")) } ?: status(404)
        val api = "/dradanix/api/dradanix/v1/"
        if (!path.startsWith(api)) return status(404)
        val route = path.removePrefix(api).trimEnd('/')
        if (route == "contacts/image") return avatar(request, url)
        val body = request.body.readUtf8()
        val method = request.method!!
        when (method to route) {
            "POST" to "users/exists/login" -> return json(users.values.any { it.login.equals(text(body), true) })
            "POST" to "users/exists/email" -> return json(users.values.any { it.email.isNotEmpty() && it.email.equals(text(body), true) })
            "POST" to "register/milchat" -> return register(JsonParser.parseString(body).asJsonObject)
            // Password restore: a one-time token goes to the user by mail (mailedRestoreToken reads it) and sets a new password once.
            "POST" to "refresh/password" -> return userBy(text(body))?.let { synchronized(lock) { restores[it.uid] = UUID.randomUUID().toString().take(8) }; status(200) } ?: status(404)
            "POST" to "password/reset" -> return JsonParser.parseString(body).asJsonObject.let { reset ->
                val user = userBy(reset.str("uid")) ?: return status(404)
                if (synchronized(lock) { restores[user.uid] } != reset.str("token")) status(400)
                else { synchronized(lock) { restores.remove(user.uid) }; user.password = reset.str("password"); status(200) }
            }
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
            "groups" -> groups(method, segments.drop(1), url, body, user)
            "feed" -> feedPage(url)
            "attachments" -> attachments(method, segments.drop(1), user)
            "social" -> social(method, body, user)
            "location" -> if (method == "POST" && segments.getOrNull(1) == "broadcast") { broadcast(user, JsonParser.parseString(body).asJsonObject); status(200) } else status(404)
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
            // Access tokens are announced with expires_in 3600, but each one stays in tokens until
            // logout or account deletion, so it keeps working after that hour. An OAuth 2.0 server
            // treats expires_in as the token's lifetime.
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
        users[uid] = User(uid, login, dto.str("email"), password, "")
        return status(201)
    }

    private fun account(method: String, route: String, body: String, user: User): MockResponse = when (method to route) {
        "DELETE" to "secure/token" -> { tokens.values.removeAll { it == user.uid }; status(200) }
        "POST" to "password/check" -> status(if (text(body) == user.password) 200 else 400)
        "POST" to "password/change" -> {
            val change = JsonParser.parseString(body).asJsonObject
            if (change.str("oldPassword") != user.password) status(409)
            else { user.password = change.str("newPassword"); status(200) }
        }
        // The password comes as "Basic " and its Base64; a wrong one is refused with the 409 the client reads.
        "DELETE" to "secure/account" -> if (String(Base64.getDecoder().decode(text(body).removePrefix("Basic "))) != user.password) status(409) else {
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
            // An id or e-mail no account has is answered 403, which the app reads as "Contact does not exist".
            method == "POST" && path.size == 2 && path[0] == "add" -> {
                val other = text(body).let { key -> users.values.firstOrNull { it.uid == key || (it.email.isNotEmpty() && it.email == key) } } ?: return status(403)
                requests.getOrPut(other.uid) { LinkedHashSet() }.add(user.uid)
                queue(other.uid, "/user/queue/contact", "incomingRequest", JsonObject().apply { addProperty("dradanixId", user.uid); addProperty("callName", user.callName) })
                status(200)
            }
            method == "POST" && path.size == 2 && (path[1] == "accept" || path[1] == "decline") -> if (requests[user.uid]?.remove(path[0]) == true) {
                if (path[1] == "accept") { mine.add(path[0]); contacts.getOrPut(path[0]) { LinkedHashSet() }.add(user.uid) }
                // The one who asked is told, with this user as the request's target and the asker as its maker; an
                // accept is told to this user's devices too, which then take the asker as a contact.
                val answer = JsonObject().apply { addProperty("requestTargetId", user.uid); addProperty("byId", path[0]) }
                queue(path[0], "/user/queue/contact", if (path[1] == "accept") "requestAccepted" else "requestRejected", answer)
                if (path[1] == "accept") queue(user.uid, "/user/queue/contact", "requestAccepted", answer)
                status(200)
            } else status(404)
            // The support account is the one registered under the login "support".
            method == "GET" && path == listOf("support") -> users.values.firstOrNull { it.login == "support" }?.let { json(it.uid) } ?: status(404)
            method == "DELETE" && path.size == 1 -> { mine.remove(path[0]); contacts[path[0]]?.remove(user.uid); status(200) }
            method == "GET" && path.size == 1 -> users[path[0]]?.takeIf { it.uid in mine }?.let { json(contactJson(it)) } ?: status(404)
            // The nickname a user gave one of its contacts.
            method == "PUT" && path.size == 2 && path[1] == "nickname" -> { nicknames[user.uid + "/" + path[0]] = text(body); status(200) }
            method == "GET" && path.size == 2 && path[1] == "nickname" -> nicknames[user.uid + "/" + path[0]]?.let { json(it) } ?: status(404)
            method == "GET" && path.size == 2 && path[0] == "callname" -> users[path[1]]?.let { json(it.callName) } ?: status(404)
            method == "POST" && path == listOf("call_name", "change") -> { user.callName = text(body); status(200) }
            else -> status(404)
        }
    }

    private val restores = HashMap<String, String>()

    private fun userBy(key: String) = users.values.firstOrNull { it.uid == key || it.login.equals(key, true) || (it.email.isNotEmpty() && it.email.equals(key, true)) }

    /** The restore token last mailed to [login], as the user reads it in the mail. */
    fun mailedRestoreToken(login: String): String? = synchronized(lock) { userBy(login)?.let { restores[it.uid] } }

    /** A user's avatar: the image part of the upload, kept as sent and served back by the user's id. */
    private val avatars = HashMap<String, ByteArray>()

    private fun avatar(request: RecordedRequest, url: okhttp3.HttpUrl): MockResponse {
        val user = userOf(request) ?: return error(401, "invalid_token", "Full authentication is required")
        return when (request.method) {
            "POST" -> {
                val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"').orEmpty()
                val image = okhttp3.MultipartReader(request.body, boundary).use { it.nextPart()?.body?.readByteArray() } ?: return status(400)
                synchronized(lock) { avatars[user.uid] = image }
                status(200)
            }
            "DELETE" -> { synchronized(lock) { avatars.remove(user.uid) }; status(200) }
            else -> synchronized(lock) { avatars[url.queryParameter("userId")] }
                ?.let { MockResponse().setHeader("Content-Type", "image/*").setBody(okio.Buffer().write(it)) } ?: status(404)
        }
    }

    /** Links one social account to one user; the status lists each social type with its link. */
    private fun social(method: String, body: String, user: User): MockResponse = when (method) {
        "POST" -> JsonParser.parseString(body).asJsonObject.let { dto ->
            val key = dto.str("socialType") + ":" + dto.str("email")
            if (socials[key] != null) status(409) else { socials[key] = user.uid; status(200) }
        }
        "PUT" -> { socials.entries.removeAll { it.value == user.uid && it.key.startsWith(text(body) + ":") }; status(200) }
        "GET" -> json(JsonArray().apply {
            listOf("GOOGLE", "FACEBOOK", "TWITTER").forEach { type ->
                add(JsonObject().apply { addProperty("socialType", type); addProperty("connected", socials.any { it.value == user.uid && it.key.startsWith("$type:") }) })
            }
        })
        else -> status(404)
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
            "secure/send/media" -> { sendMedia(user, JsonParser.parseString(body).asJsonObject); status(200) }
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

    /** Groups with their members (uid to authority: 0 its creator, 1 admin, 2 member); every change is told to the members' queues. */
    private fun groups(method: String, path: List<String>, url: okhttp3.HttpUrl, body: String, user: User): MockResponse {
        fun tell(group: Group, type: String, event: JsonObject, to: Collection<String> = group.members.keys.toList()) =
            to.forEach { queue(it, "/user/queue/group", type, event.deepCopy().apply { addProperty("groupId", group.id) }) }
        fun member(id: Long?) = groups[id]?.takeIf { user.uid in it.members }
        val route = path.joinToString("/")
        return when {
            method == "POST" && route == "" -> {
                val request = JsonParser.parseString(body).asJsonObject
                val members = LinkedHashMap<String, Int>().apply { put(user.uid, OWNER) }
                request.getAsJsonArray("dradaNixUserInfos")?.forEach { members.putIfAbsent(it.asString, MEMBER) }
                request.getAsJsonArray("dradaNixUserInfoAdmins")?.forEach { members.putIfAbsent(it.asString, ADMIN) }
                val group = Group(groupIds.getAndIncrement(), request.str("name"), request.str("description"), members)
                groups[group.id] = group
                tell(group, "added", JsonObject())
                json(group.id, 201)
            }
            method == "GET" && route == "all/id" -> json(JsonArray().apply { groups.values.filter { user.uid in it.members }.forEach { add(it.id) } })
            method == "POST" && route == "all" -> json(JsonArray().apply {
                JsonParser.parseString(body).asJsonArray.mapNotNull { member(it.asLong) }.forEach { add(groupJson(it)) }
            })
            path.size == 1 && path[0].toLongOrNull() != null -> {
                val group = member(path[0].toLong()) ?: return status(404)
                when (method) {
                    "GET" -> json(groupJson(group))
                    "DELETE" -> if (group.members[user.uid] != OWNER) status(403) else {
                        tell(group, "removed", JsonObject().apply { addProperty("byId", user.uid) }); groups.remove(group.id); status(200)
                    }
                    else -> status(404)
                }
            }
            method == "POST" && path.size == 3 && path[2] == "change" -> {
                val group = member(path[0].toLongOrNull()) ?: return status(404)
                if (path[1] == "name") group.name = text(body) else group.description = text(body)
                group.updated = System.currentTimeMillis()
                tell(group, path[1] + "Changed", JsonObject().apply { addProperty(path[1], text(body)); addProperty("userId", user.uid) })
                status(200)
            }
            path.firstOrNull() == "members" -> {
                val request = JsonParser.parseString(body).asJsonObject
                val group = member(request.get("groupId")?.asLong) ?: return status(404)
                if ((group.members[user.uid] ?: MEMBER) > ADMIN) return status(403)
                if (path.getOrNull(1) == "authority") {
                    group.members[request.str("memberId")] = request.get("authority").asInt
                    tell(group, "memberAuthorityChanged", memberEvent(request.str("memberId"), user).apply { add("authority", request.get("authority")) })
                    return status(200)
                }
                val ids = request.getAsJsonArray("members")?.map { it.asString } ?: listOf(request.str("memberId"))
                val admin = path.getOrNull(1) == "admin"
                ids.forEach { id ->
                    if (method == "DELETE") { tell(group, "memberRemoved", memberEvent(id, user)); group.members.remove(id) }
                    else { group.members[id] = if (admin) ADMIN else group.members[id] ?: MEMBER; tell(group, if (admin) "memberAddedAdmin" else "memberAdded", memberEvent(id, user)) }
                }
                status(200)
            }
            method == "POST" && route == "secure/send" -> {
                val group = member(url.queryParameter("groupId")?.toLong()) ?: return status(404)
                JsonParser.parseString(body).asJsonArray.forEach { list ->
                    val destination = list.asJsonObject.str("destination")
                    if (destination !in group.members) return@forEach
                    list.asJsonObject.getAsJsonArray("messages")?.forEach { element ->
                        val push = element.asJsonObject
                        val deviceId = push.get("destinationDeviceId")?.asLong ?: return@forEach
                        if (devices[deviceId]?.uid != destination) return@forEach
                        queueFor(deviceId, "/user/queue/group", "message", JsonObject().apply {
                            addProperty("contact", user.uid); addProperty("encrGmObj", push.str("content"))
                            addProperty("date", org.joda.time.DateTime.now().toString()); addProperty("syncMessage", destination == user.uid)
                            addProperty("messageId", push.get("messageId")?.asString ?: list.asJsonObject.str("messageId")); addProperty("groupId", group.id)
                        })
                    }
                }
                status(200)
            }
            method == "POST" && (route == "read" || route == "delivery") -> {
                val event = JsonParser.parseString(body).asJsonObject
                val group = member(event.get("groupId")?.asLong) ?: return status(404)
                tell(group, if (route == "read") "messageRead" else "messageDelivered", event.apply { addProperty("receiver", user.uid) }, group.members.keys - user.uid)
                status(200)
            }
            else -> status(404)
        }
    }

    private fun memberEvent(memberId: String, by: User) = JsonObject().apply {
        addProperty("memberId", memberId); addProperty("byId", by.uid); addProperty("username", users[memberId]?.callName.orEmpty())
    }

    private fun groupJson(group: Group) = JsonObject().apply {
        addProperty("groupId", group.id); addProperty("name", group.name); addProperty("description", group.description)
        addProperty("updateDateTime", group.updated)
        add("members", JsonArray().apply {
            group.members.forEach { (uid, authority) ->
                add(JsonObject().apply { addProperty("userId", uid); addProperty("authority", authority); addProperty("username", users[uid]?.callName.orEmpty()) })
            }
        })
    }

    /** Relays each encrypted location to the devices it was encrypted for. */
    private fun broadcast(user: User, list: JsonObject) {
        list.getAsJsonArray("userMessages")?.forEach { perUser ->
            val destination = perUser.asJsonObject.str("destination")
            perUser.asJsonObject.getAsJsonArray("messages")?.forEach { element ->
                val deviceId = element.asJsonObject.get("destinationDeviceId")?.asLong ?: return@forEach
                if (devices[deviceId]?.uid != destination) return@forEach
                queueFor(deviceId, "/user/queue/location", "broadcast", JsonObject().apply {
                    addProperty("sender", user.uid); addProperty("message", element.asJsonObject.str("content"))
                })
            }
        }
    }

    /** Keeps the encrypted file and tells each device of the receiver (and the sender's others) its key. */
    private fun sendMedia(user: User, media: JsonObject) {
        val attachment = Attachment(UUID.randomUUID().toString(), user.uid, media.str("name"), Base64.getDecoder().decode(media.str("data")))
        attachments[attachment.id] = attachment
        media.getAsJsonObject("remoteDevices")?.entrySet()?.forEach { (uid, keys) ->
            keys.asJsonArray.forEach { key ->
                val deviceId = key.asJsonObject.get("deviceId").asLong
                if (devices[deviceId]?.uid != uid) return@forEach
                queueFor(deviceId, "/user/queue/chat", "messageMedia", JsonObject().apply {
                    addProperty("message_id", media.str("messageId")); addProperty("attachment_id", attachment.id)
                    addProperty("sender_id", user.uid); addProperty("receiver_id", media.str("destination"))
                    addProperty("enc_key", key.asJsonObject.str("content")); add("attachment_type", media.get("messageType"))
                    addProperty("is_sync_message", uid == user.uid); add("metadata", media.get("mediaMetadata"))
                    addProperty("size", attachment.data.size)
                })
            }
        }
    }

    private fun attachments(method: String, path: List<String>, user: User): MockResponse {
        val mine = attachments.values.filter { it.owner == user.uid }
        return when {
            method == "GET" && path.isEmpty() -> json(JsonArray().apply {
                mine.forEach { add(JsonObject().apply { addProperty("id", it.id); addProperty("fileName", it.name); addProperty("size", it.data.size); addProperty("date", org.joda.time.DateTime(it.date).toString()) }) }
            })
            method == "GET" && path == listOf("stats") -> json(JsonObject().apply {
                addProperty("freeSpace", 0); addProperty("usedSpace", mine.sumOf { it.data.size }); addProperty("attachmentsCount", mine.size)
            })
            method == "GET" && path.getOrNull(1) == "download" -> attachments[path[0]]?.let { MockResponse().setBody(okio.Buffer().write(it.data)) } ?: status(404)
            method == "DELETE" && path.isNotEmpty() -> status(if (attachments[path[0]]?.owner == user.uid && attachments.remove(path[0]) != null) 200 else 404)
            else -> status(404)
        }
    }

    private fun feedPage(url: okhttp3.HttpUrl): MockResponse {
        val size = url.queryParameter("size")?.toInt() ?: 10
        val id = url.queryParameter("id")?.toInt()
        val before = url.encodedPath.trimEnd('/').endsWith("before")
        // The app asks "before 0" for the latest page.
        val matching = feed.filter { id == null || (before && id <= 0) || (if (before) it.get("id").asInt < id else it.get("id").asInt > id) }.sortedByDescending { it.get("id").asInt }
        if (matching.isEmpty()) return status(204)
        return json(JsonObject().apply {
            add("notificationDtoList", JsonArray().apply { matching.take(size).forEach { add(it) } }); addProperty("hasNext", matching.size > size)
        })
    }

    /** Lists the offered maps and serves their files, from a Range offset when one is asked. */
    private fun mapStore(path: String, range: String?, url: okhttp3.HttpUrl? = null): MockResponse {
        if (path.isEmpty()) {
            // One page of the maps of the asked type (ELEVATION: the .elev files, MAP: the others).
            val page = url?.queryParameter("page")?.toIntOrNull() ?: 0
            val size = url?.queryParameter("size")?.toIntOrNull() ?: maps.size.coerceAtLeast(1)
            val typed = maps.filter { (it.type == ".elev") == (url?.queryParameter("type") == "ELEVATION") }
            return json(JsonObject().apply {
                addProperty("page", page); addProperty("has_next", typed.size > (page + 1) * size)
                add("content", JsonArray().apply { typed.drop(page * size).take(size).forEach { add(JsonObject().apply {
                    addProperty("id", it.id); addProperty("name", it.name); addProperty("type", it.type); addProperty("size", it.data.size); addProperty("update_date", it.date)
                }) } })
            })
        }
        val map = maps.firstOrNull { "${it.id}/file" == path } ?: return status(404)
        val from = range?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
        // This 206 reply has no Content-Range header. It also reads only the start offset of the
        // Range header and sends everything from there to the end, ignoring any end offset. An
        // HTTP server answering a range request with 206 names the bytes it sent in Content-Range.
        return MockResponse().setResponseCode(if (from > 0) 206 else 200).setBody(okio.Buffer().write(map.data, from, map.data.size - from))
    }

    /**
     * Layers and their targets: every change is kept, per receiving device, as the device's own
     * encrypted copy until the device reports it received, and is told to its queue.
     */
    private fun coordinator(method: String, path: List<String>, url: okhttp3.HttpUrl, body: String, user: User): MockResponse {
        val kind = path[0]
        val deviceId = url.queryParameter("deviceId")?.toLong()
        val rest = path.drop(1)
        fun record(objectId: Long, action: String, list: JsonObject?, layerId: Long): Long {
            val actionId = actionIds.getAndIncrement()
            senders[actionId] = user.uid
            val type = if (kind == "layers") "layerChange" else "targetChange"
            list?.getAsJsonArray("user_messages")?.forEach { perUser ->
                val uid = perUser.asJsonObject.str("user_id")
                if (kind == "layers") layers.getOrPut(layerId) { LinkedHashSet() }.add(uid)
                perUser.asJsonObject.getAsJsonArray("device_messages")?.forEach { encrypted ->
                    val device = encrypted.asJsonObject.get("device_id").asLong
                    if (devices[device]?.uid != uid) return@forEach
                    val change = JsonObject().apply {
                        add("id", JsonObject().apply { addProperty("object_id", objectId); addProperty("action_id", actionId) })
                        if (kind == "targets") addProperty("layer_id", layerId)
                        addProperty("action_type", action); add("encr_info", encrypted); addProperty("user_id", user.uid)
                        addProperty("date", org.joda.time.DateTime.now(org.joda.time.DateTimeZone.UTC).toString())
                    }
                    changes.getOrPut("$kind:$device") { mutableListOf() }.add(change)
                    queueFor(device, "/user/queue/coordinator", type, notice(user, actionId))
                }
            }
            return actionId
        }
        fun ack(objectId: Long, actionId: Long) = json(JsonObject().apply { addProperty("object_id", objectId); addProperty("action_id", actionId) })
        fun member(layerId: Long?) = layerId?.takeIf { user.uid in layers[it].orEmpty() }
        /** Takes [uid] off layer [id]; if it was a member, [told] hear it by the user change feed. */
        fun dropMember(id: Long, uid: String, told: Collection<String>, actionId: Long): Boolean {
            val removed = layers[id]!!.remove(uid)
            layerUsers[id]?.removeAll { it.asJsonObject.str("id") == uid }
            if (removed) told.forEach { member ->
                userChanges.getOrPut(member) { mutableListOf() }.add(JsonObject().apply {
                    addProperty("action_id", actionId); addProperty("layer_id", id); addProperty("user_id", uid); addProperty("permissions", 0)
                    addProperty("action", "DELETED"); addProperty("initiator_id", user.uid)
                    addProperty("date", org.joda.time.DateTime.now(org.joda.time.DateTimeZone.UTC).toString())
                })
                queue(member, "/user/queue/coordinator", "layerUserChange", notice(user, actionId))
            }
            return removed
        }
        fun list() = JsonParser.parseString(body).asJsonObject.let { it.getAsJsonObject("encr_layer") ?: it }
        val mine = changes.getOrPut("$kind:$deviceId") { mutableListOf() }
        // Resends: a device that can't read a change asks the change's sender to encrypt it again for it.
        if (rest.take(2) == listOf("changes", "resend")) {
            val notice = if (kind == "layers") "layerChangeResend" else "targetChangeResend"
            fun actionOf(change: JsonObject) = change.getAsJsonObject("id").get("action_id").asLong
            return when {
                method == "POST" && rest.drop(2) == listOf("requests") -> {
                    val asked = JsonParser.parseString(body).asJsonObject.apply { addProperty("user_id", user.uid) }
                    val sender = senders[actionOf(asked)] ?: return status(404)
                    if (devices[asked.get("device_id").asLong]?.uid != user.uid) return status(404)
                    resendRequests.getOrPut("$kind:$sender") { mutableListOf() }.add(asked)
                    queue(sender, "/user/queue/coordinator", notice, notice(user, actionOf(asked)))
                    status(200)
                }
                method == "GET" && rest.drop(2) == listOf("requests") -> page(resendRequests["$kind:${user.uid}"].orEmpty(), url)
                method == "POST" && rest.size == 2 -> {
                    val sent = JsonParser.parseString(body).asJsonObject
                    val message = sent.getAsJsonObject("encr_message")
                    val device = message.get("destination_device_id").asLong
                    if (devices[device]?.uid != message.str("destination_user_id")) return status(404)
                    resendRequests["$kind:${user.uid}"]?.removeAll { actionOf(it) == actionOf(sent) && it.get("device_id").asLong == device }
                    resent.getOrPut("$kind:$device") { mutableListOf() }.add(JsonObject().apply {
                        add("id", sent.get("id")); add("date", sent.get("date")); add("message", message.get("message"))
                        add("message_type", message.get("message_type")); add("compressed", message.get("compressed"))
                    })
                    queueFor(device, "/user/queue/coordinator", if (kind == "layers") "layerResend" else "targetResend", notice(user, actionOf(sent)))
                    status(200)
                }
                method == "GET" && rest.size == 2 -> page(resent["$kind:$deviceId"].orEmpty(), url)
                method == "PUT" && rest.size == 2 -> {
                    val received = JsonParser.parseString(body).asJsonObject
                    val device = received.get("device_id").asLong
                    if (devices[device]?.uid != user.uid) return status(404)
                    val ids = received.getAsJsonArray("ids").map { it.asJsonObject.get("action_id").asLong }
                    resent["$kind:$device"]?.removeAll { actionOf(it) in ids }
                    status(200)
                }
                else -> status(404)
            }
        }
        return when {
            method == "GET" && kind == "layers" && rest == listOf("available") -> json(JsonArray().apply { layers.filterValues { user.uid in it }.keys.forEach { add(it) } })
            method == "GET" && kind == "layers" && rest.size == 3 && rest[0] == "users" && rest[1] == "changes" ->
                userChanges[user.uid].orEmpty().firstOrNull { it.get("action_id").asString == rest[2] }?.let { json(it) } ?: status(404)
            method == "GET" && kind == "layers" && rest == listOf("users", "changes") -> page(userChanges[user.uid].orEmpty(), url)
            // Members removed from a layer: every member, the removed ones too, is told by the user change feed.
            method == "DELETE" && kind == "layers" && rest.size == 2 && rest[0] == "users" -> {
                val id = member(rest[1].toLongOrNull()) ?: return status(404)
                val told = layers[id]!!.toList()
                json(JsonArray().apply {
                    url.queryParameterValues("userIds").filterNotNull().forEach { uid ->
                        val actionId = actionIds.getAndIncrement()
                        val removed = dropMember(id, uid, told, actionId)
                        add(JsonObject().apply { addProperty("action_id", actionId); addProperty("user_id", uid); addProperty("status", if (removed) "SUCCESS" else "NOT_FOUND") })
                    }
                })
            }
            // A member leaving a layer: the others are told as when a member is removed.
            method == "DELETE" && kind == "layers" && rest.size == 3 && rest[0] == "users" && rest[2] == "leave" -> {
                val id = member(rest[1].toLongOrNull()) ?: return status(404)
                dropMember(id, user.uid, layers[id]!! - user.uid, actionIds.getAndIncrement())
                status(200)
            }
            method == "GET" && kind == "layers" && rest.size == 2 && rest[0] == "users" ->
                rest[1].toLongOrNull()?.takeIf { user.uid in layers[it].orEmpty() }?.let { json(layerUsers[it] ?: JsonArray()) } ?: status(404)
            // Members added to a layer; the layer and its objects reach them by the sync posts below.
            method == "POST" && kind == "layers" && rest.size == 2 && rest[0] == "users" -> {
                val id = member(rest[1].toLongOrNull()) ?: return status(404)
                json(JsonArray().apply {
                    JsonParser.parseString(body).asJsonObject.getAsJsonArray("users_info").forEach { info ->
                        val added = users[info.asJsonObject.str("user_id")]
                        if (added != null) {
                            layers[id]!!.add(added.uid)
                            layerUsers.getOrPut(id) { JsonArray() }.add(JsonObject().apply {
                                addProperty("id", added.uid); add("permissions", info.asJsonObject.get("permissions")); addProperty("call_name", added.callName)
                            })
                        }
                        add(JsonObject().apply {
                            addProperty("action_id", actionIds.getAndIncrement()); addProperty("user_id", info.asJsonObject.str("user_id"))
                            addProperty("status", if (added != null) "SUCCESS" else "NOT_FOUND")
                        })
                    }
                })
            }
            method == "POST" && kind == "layers" && rest.size == 2 && rest[1] == "sync" ->
                member(rest[0].toLongOrNull())?.let { json(record(it, "SYNC_DATA", list(), it)) } ?: status(404)
            method == "POST" && kind == "targets" && rest == listOf("sync") -> json(JsonArray().apply {
                JsonParser.parseString(body).asJsonObject.getAsJsonArray("info").forEach { pair ->
                    val targetId = pair.asJsonObject.get("target_id").asLong
                    val layerId = member(targets[targetId])
                    layerId?.let { record(targetId, "SYNC_DATA", pair.asJsonObject.getAsJsonObject("encr_info"), it) }
                    add(JsonObject().apply { addProperty("target_id", targetId); addProperty("status", if (layerId != null) "SUCCESS" else "NOT_FOUND") })
                }
            })
            method == "GET" && (rest == listOf("changes") || rest == listOf("sync")) -> page(mine, url)
            method == "GET" && rest.size == 2 && rest[0] == "changes" -> mine.firstOrNull { it.getAsJsonObject("id").get("action_id").asString == rest[1] }?.let { json(it) } ?: status(404)
            method == "DELETE" && rest.size == 2 && rest[0] == "changes" -> { mine.removeAll { it.getAsJsonObject("id").get("action_id").asString == rest[1] }; status(200) }
            method == "POST" && rest == listOf("changes") -> {
                val ids = JsonParser.parseString(body).asJsonArray.map { it.asString }
                mine.removeAll { it.getAsJsonObject("id").get("action_id").asString in ids }; status(200)
            }
            method == "POST" && rest.isEmpty() -> {
                val id = objectIds.getAndIncrement()
                if (kind == "layers") layers[id] = linkedSetOf(user.uid) else targets[id] = url.queryParameter("layerId")?.toLong() ?: 0
                if (kind == "layers") layerUsers[id] = JsonArray().apply {
                    add(JsonObject().apply { addProperty("id", user.uid); addProperty("permissions", CREATOR); addProperty("call_name", user.callName) })
                    JsonParser.parseString(body).asJsonObject.getAsJsonArray("users")?.forEach { add(it) }
                }
                ack(id, record(id, "CREATE", list(), if (kind == "layers") id else targets[id]!!))
            }
            method == "PUT" && rest.size == 1 -> {
                val id = rest[0].toLong()
                if (kind == "layers" && user.uid !in layers[id].orEmpty()) return status(404)
                ack(id, record(id, "EDIT", list(), if (kind == "layers") id else targets[id] ?: return status(404)))
            }
            method == "DELETE" && rest.size == 1 && rest[0].toLongOrNull() != null -> {
                val id = rest[0].toLong()
                val layerId = if (kind == "layers") id else targets.remove(id) ?: return status(404)
                val members = layers[layerId].orEmpty()
                if (kind == "layers") layers.remove(id)
                val actionId = actionIds.getAndIncrement()
                // A removed layer is told by its id; a removed target is a change like the others.
                if (kind == "layers") members.forEach { uid -> queue(uid, "/user/queue/coordinator", "layerRemoved", notice(user, id)) }
                else devices.values.filter { it.uid in members }.forEach { device ->
                    changes.getOrPut("$kind:${device.id}") { mutableListOf() }.add(JsonObject().apply {
                        add("id", JsonObject().apply { addProperty("object_id", id); addProperty("action_id", actionId) })
                        addProperty("layer_id", layerId); addProperty("action_type", "DELETE"); addProperty("user_id", user.uid)
                        addProperty("date", org.joda.time.DateTime.now(org.joda.time.DateTimeZone.UTC).toString())
                    })
                    queueFor(device.id, "/user/queue/coordinator", "targetChange", notice(user, actionId))
                }
                ack(id, actionId)
            }
            else -> status(404)
        }
    }

    private fun page(items: List<JsonObject>, url: okhttp3.HttpUrl): MockResponse {
        val size = url.queryParameter("size")?.toInt() ?: 20
        val page = url.queryParameter("page")?.toInt() ?: 0
        return json(JsonObject().apply {
            addProperty("page", page); addProperty("has_next", items.size > (page + 1) * size)
            add("content", JsonArray().apply { items.drop(page * size).take(size).forEach { add(it) } })
        })
    }

    /** What the coordinator queue tells a device: who acted, and the id of the change (or of the removed layer). */
    private fun notice(sender: User, id: Long) = JsonObject().apply { addProperty("sender", sender.uid); addProperty("message", id.toString()) }

    /** Lists a device's undelivered messages page by page and drops those reported delivered. */
    private fun messages(method: String, path: List<String>, url: okhttp3.HttpUrl, body: String): MockResponse {
        if (path.firstOrNull() != "notdelivered") return status(404)
        return when {
            method == "GET" -> {
                val queue = queues[url.queryParameter("deviceId")?.toLong()] ?: return status(204)
                val page = queue.filter { !it.listed }.take(url.queryParameter("size")?.toInt() ?: 15)
                if (page.isEmpty()) return status(204)
                page.forEach { it.listed = true }
                queue.removeAll(page.filter { it.toldOnce })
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
                // SEND, ACK, NACK and the transaction frames are ignored here apart from their
                // receipt. A frame sent before CONNECT is handled like any other. A STOMP 1.2
                // broker routes a SEND to its destination and expects CONNECT first.
                when (lines[0].trim()) {
                    "CONNECT", "STOMP" -> {
                        session.deviceId = headers["deviceId"]?.toLongOrNull() ?: 0
                        // A new connection lists its undelivered messages again.
                        queues[session.deviceId]?.forEach { it.listed = false }
                        // This CONNECTED frame announces heart-beat 5000,5000, but no heart-beat
                        // is ever sent on the socket. Under STOMP 1.2, a server that announces a
                        // nonzero send interval to a client asking for heart-beats sends them at
                        // the agreed interval.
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

    private companion object {
        // A group member's authority, as the app keeps it: its creator, an admin, a member.
        const val OWNER = 0
        const val ADMIN = 1
        const val MEMBER = 2
        const val CREATOR = 16383 // every layer permission
    }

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
