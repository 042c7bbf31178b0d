// Stand-in of the app's backend: the v1 API the app calls, with its state kept in memory, and of the
// gender-guessing service the sign-up asks (GET /?name=), answered from the users held here.
package com.obbetro.jungle.stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class JungleServer {
    private class HttpError(val status: Int, message: String) : Exception(message)
    private class Req(val p: List<String>, val q: Map<String, String>, val body: JsonElement?, val uid: String, val token: String?)
    private class Route(val method: String, val path: List<String>, val auth: Boolean, val run: (Req) -> Pair<Int, JsonElement?>)
    private class Friendship(val id: String, val a: String, val b: String, val groupId: String)
    private class MatchRec(val id: String, val baseGroups: List<Pair<String, List<String>>>, val createdAt: LocalDateTime) {
        val left = mutableSetOf<String>()
        val messages = mutableListOf<JsonObject>()
        val reads = LinkedHashMap<String, LocalDateTime>()
        val interested = LinkedHashSet<String>()
    }

    private val gson = Gson()
    private val nullsGson = GsonBuilder().serializeNulls().create()
    private val random = SecureRandom()
    private var server: HttpServer? = null

    private val users = LinkedHashMap<String, JsonObject>()
    private val phones = HashMap<String, String>()
    private val sessions = HashMap<String, String>()
    private val friendships = mutableListOf<Friendship>()
    private val groups = LinkedHashMap<String, List<String>>()
    private val votes = HashMap<Pair<String, String>, String>()
    private val matches = LinkedHashMap<String, MatchRec>()
    val reports = mutableListOf<JsonObject>()
    val blocks = mutableSetOf<Pair<String, String>>()

    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/v1/") { handle(it) }
        s.createContext("/") { handle(it, nullsGson, ::guessGender) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun route(method: String, path: String, auth: Boolean = true, run: (Req) -> Pair<Int, JsonElement?>) =
        Route(method, path.split('/'), auth, run)

    private val routes = listOf(
        route("POST", "auth/sms/login", false) { login(it) },
        route("POST", "auth/sms/signup", false) { signup(it) },
        route("DELETE", "auth/logout") { sessions.remove(it.token); NO_CONTENT },
        route("GET", "auth/check/number/*", false) { 200 to obj("bool" to (it.p[0] in phones)) },
        route("GET", "auth/u/*", false) { 200 to (publicUser(it.p[0]) ?: err(404, "User not found")) },
        route("GET", "users/profile") { 200 to users[it.uid]!!.deepCopy() },
        route("PUT", "users/profile") { editProfile(it) },
        route("DELETE", "users/profile") { deleteProfile(it.uid) },
        route("GET", "users/all-data") { 200 to allData(it.uid) },
        route("POST", "users/u/*/blockings") { block(it) },
        route("POST", "users/u/*/reports") { report(it) },
        route("POST", "friendships/f/*") { addFriend(it) },
        route("GET", "groups") { 200 to page(groups.keys.filter { g -> it.uid in groups[g]!! }.map(::groupJson), it.q) },
        route("GET", "groups/g/*") { 200 to groupJson(myGroup(it.uid, it.p[0])) },
        route("GET", "groups/g/*/discover") { 200 to discover(it, myGroup(it.uid, it.p[0])) },
        route("GET", "groups/discover") { 200 to discover(it, null) },
        route("POST", "groups/g/*/votes/*/*") { vote(it) },
        route("GET", "matches") { 200 to page(activeMatches(it.uid).map { m -> matchJson(m, it.uid) }, it.q) },
        route("PUT", "matches/m/*/interest") { interest(it) },
        route("PUT", "matches/m/*/read") { myMatch(it).reads[it.uid] = now(); NO_CONTENT },
        route("GET", "matches/m/*/messages") { 200 to page(myMatch(it).messages.map { m -> m.deepCopy() }, it.q, true) },
        route("GET", "matches/m/*/messages/after-date") { messagesAfter(it) },
        route("POST", "matches/m/*/messages") { postMessage(it) },
        route("PUT", "matches/m/*/messages/m/*/react") { react(it, true) },
        route("PUT", "matches/m/*/messages/m/*/unreact") { react(it, false) },
        route("DELETE", "matches/m/*/memberships") { myMatch(it).left += it.uid; NO_CONTENT },
    )

    private fun handle(ex: HttpExchange, writer: Gson = gson, run: (HttpExchange) -> Pair<Int, JsonElement?> = ::dispatch) {
        val (status, out) = try {
            synchronized(this) { run(ex) }
        } catch (e: HttpError) {
            e.status to obj("message" to e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            500 to obj("message" to "Something went wrong on our side. Try again later.")
        }
        val bytes = out?.let { writer.toJson(it).toByteArray() }
        if (bytes != null) ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { ex.responseBody.write(it) }
        ex.close()
    }

    private fun dispatch(ex: HttpExchange): Pair<Int, JsonElement?> {
        val segs = ex.requestURI.rawPath.removePrefix("/v1/").trim('/').split('/')
            .map { URLDecoder.decode(it.replace("+", "%2B"), Charsets.UTF_8) }
        val route = routes.firstOrNull { r ->
            r.method == ex.requestMethod && r.path.size == segs.size && r.path.indices.all { r.path[it] == "*" || r.path[it] == segs[it] }
        } ?: err(404, "Not found")
        if (ex.requestHeaders.getFirst("x-api-key").isNullOrBlank()) err(401, "Missing API key")
        val token = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")
        var uid = ""
        if (route.auth) {
            if (token.isNullOrBlank()) err(401, "Not logged in")
            uid = sessions[token]?.takeIf { it in users }
                ?: if (segs.joinToString("/") == "users/all-data") err(404, "User not found") else err(401, "Session expired")
        }
        val query = query(ex)
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) null else try {
            JsonParser.parseString(text)
        } catch (e: Exception) {
            err(400, "Malformed JSON body")
        }
        val params = route.path.indices.filter { route.path[it] == "*" }.map { segs[it] }
        return route.run(Req(params, query, body, uid, token))
    }

    private fun query(ex: HttpExchange) = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val kv = it.split('=', limit = 2)
        URLDecoder.decode(kv[0], Charsets.UTF_8) to URLDecoder.decode(kv.getOrElse(1) { "" }, Charsets.UTF_8)
    }

    /** The commoner gender among the users with this first name (any case), its share and their count. */
    private fun guessGender(ex: HttpExchange): Pair<Int, JsonElement?> {
        if (ex.requestMethod != "GET" || ex.requestURI.rawPath != "/") err(404, "Not found")
        val name = query(ex)["name"] ?: err(422, "Missing 'name' parameter")
        // Names are looked up only among users signed up on this server, not in the public
        // service's name statistics, so a name none of them has gives a null gender, probability 0
        // and count 0.
        val genders = users.values.filter { (it.get("name") as? JsonObject)?.str("first").equals(name, ignoreCase = true) }
            .mapNotNull { it.str("gender") }.groupingBy { it }.eachCount()
        val count = genders.values.sum()
        val top = genders.maxByOrNull { it.value }
        return 200 to obj("name" to name, "gender" to top?.key, "probability" to (top?.value ?: 0) / maxOf(count, 1).toDouble(), "count" to count)
    }

    // Auth

    private fun phoneOf(idToken: String?): String {
        if (idToken == null) err(400, "idToken is required")
        if (!idToken.startsWith(ID_TOKEN_PREFIX) || idToken.length == ID_TOKEN_PREFIX.length) err(401, "Invalid id token")
        return idToken.removePrefix(ID_TOKEN_PREFIX)
    }

    private fun session(uid: String): JsonObject {
        val token = newId() + newId()
        sessions[token] = uid
        return obj("token" to token, "id" to uid)
    }

    private fun login(r: Req): Pair<Int, JsonElement?> {
        val uid = phones[phoneOf(r.obj().str("idToken"))] ?: err(404, "We didn't recognise that number")
        return 200 to session(uid)
    }

    private fun signup(r: Req): Pair<Int, JsonElement?> {
        val body = r.obj()
        val phone = phoneOf(body.str("idToken"))
        if (phone in phones) err(409, "We recognise that number. Try logging in instead.")
        val user = body.get("user")?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy() ?: err(400, "user is required")
        checkUser(user)
        val uid = user.str("_id")?.takeIf { it.isNotBlank() && it !in users } ?: newId()
        user.addProperty("_id", uid)
        user.addProperty("createdAt", fmt(now()))
        user.add("smsAuth", obj("phoneNumber" to phone))
        users[uid] = user
        phones[phone] = uid
        return 201 to session(uid)
    }

    // Users

    private fun checkUser(user: JsonObject) {
        val missing = listOf("name", "birthDate", "gender", "preference", "photos").filter { user.get(it)?.isJsonNull ?: true }
        if (missing.isNotEmpty() || (user.get("name") as? JsonObject)?.str("first") == null) err(400, "Missing ${missing.ifEmpty { listOf("name.first") }.joinToString()}")
        birthDate(user) ?: err(400, "birthDate is not a date")
    }

    private fun editProfile(r: Req): Pair<Int, JsonElement?> {
        val user = r.obj().deepCopy()
        checkUser(user)
        user.addProperty("_id", r.uid)
        users[r.uid] = user
        return NO_CONTENT
    }

    private fun deleteProfile(uid: String): Pair<Int, JsonElement?> {
        users.remove(uid)
        phones.values.remove(uid)
        sessions.values.removeAll { it == uid }
        friendships.removeAll { it.a == uid || it.b == uid }
        groups.values.removeAll { uid in it }
        return NO_CONTENT
    }

    private fun publicUser(id: String): JsonObject? = users[id]?.deepCopy()?.apply {
        remove("smsAuth"); remove("deviceToken"); remove("firebaseRegistrationToken")
    }

    private fun friendIds(uid: String) = friendships.mapNotNull { if (it.a == uid) it.b else if (it.b == uid) it.a else null }.filter { it in users }

    private fun allData(uid: String): JsonObject {
        val groupIds = groups.keys.filter { uid in groups[it]!! }
        val mine = activeMatches(uid)
        val likeCount = votes.count { (k, v) -> v == FOR && k.second in groupIds && k.first in groups && (k.second to k.first) !in votes }
        val unreadCount = mine.count { m -> m.reads[uid]?.let { t -> m.messages.any { sender(it) != uid && time(it)!! > t } } ?: true }
        val interestedCount = mine.count { m -> m.baseGroups.any { (_, ids) -> uid !in ids && ids.any { it in m.interested } } }
        val friends = friendIds(uid)
        return obj(
            "likeCount" to likeCount, "unreadCount" to unreadCount, "interestedCount" to interestedCount,
            "user" to users[uid]!!.deepCopy(), "matches" to mine.map { matchJson(it, uid) },
            "groups" to groupIds.map(::groupJson), "groupIds" to groupIds,
            "friends" to friends.mapNotNull(::publicUser), "friendIds" to friends,
        )
    }

    private fun otherUser(r: Req): String {
        val other = r.p[0]
        if (other !in users) err(404, "User not found")
        if (other == r.uid) err(400, "That is you")
        return other
    }

    private fun block(r: Req): Pair<Int, JsonElement?> {
        blocks += r.uid to otherUser(r)
        return CREATED
    }

    private fun report(r: Req): Pair<Int, JsonElement?> {
        val other = otherUser(r)
        val body = r.obj()
        val reasons = body.get("reasons")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
        if (reasons.isNullOrEmpty() || reasons.any { it !in REPORT_REASONS }) err(400, "Give at least one valid reason")
        reports += obj("reporter" to r.uid, "reported" to other, "reasons" to reasons, "details" to body.str("details"), "createdAt" to fmt(now()))
        return CREATED
    }

    private fun isBlocked(a: String, b: String) = (a to b) in blocks || (b to a) in blocks

    private fun addFriend(r: Req): Pair<Int, JsonElement?> {
        val other = otherUser(r)
        if (isBlocked(r.uid, other)) err(403, "You can't add this user")
        val existing = friendships.find { (it.a == r.uid && it.b == other) || (it.a == other && it.b == r.uid) }
        val f = existing ?: Friendship(newId(), r.uid, other, newId()).also {
            friendships += it
            groups[it.groupId] = listOf(r.uid, other)
        }
        return (if (existing == null) 201 else 200) to
            obj("friendId" to other, "friendshipId" to f.id, "groupId" to f.groupId, "friend" to publicUser(other))
    }

    // Groups

    private fun myGroup(uid: String, gid: String): String {
        if (groups[gid]?.contains(uid) != true) err(404, "Group not found")
        return gid
    }

    private fun groupJson(gid: String) = obj("_id" to gid, "members" to groups[gid]!!.mapNotNull(::publicUser))

    private fun birthDate(user: JsonObject) = user.str("birthDate")?.let { runCatching { parseTime(it) }.getOrNull() }

    private fun discover(r: Req, gid: String?): JsonArray {
        fun num(k: String) = r.q[k]?.toDoubleOrNull() ?: err(400, "$k is required")
        val lon = num("lon"); val lat = num("lat"); val radius = num("radius")
        val minAge = num("min_age"); val maxAge = num("max_age")
        val today = LocalDate.now(ZoneOffset.UTC)
        val me = users[r.uid]!!
        fun into(a: JsonObject, b: JsonObject) = a.str("preference").let { it == "both" || it == b.str("gender") }
        fun fits(id: String): Boolean {
            val u = users[id] ?: return false
            if (!into(me, u) || !into(u, me)) return false
            val c = u.getAsJsonObject("location")?.getAsJsonArray("coordinates")?.takeIf { it.size() == 2 } ?: return false
            val age = Period.between((birthDate(u) ?: return false).toLocalDate(), today).years
            return age >= minAge && age <= maxAge && distanceKm(lon, lat, c[0].asDouble, c[1].asDouble) <= radius
        }
        val found = groups.filter { (id, members) ->
            r.uid !in members && (gid == null || (gid to id) !in votes) &&
                members.none { isBlocked(r.uid, it) } && members.all(::fits)
        }
        return gson.toJsonTree(found.keys.map(::groupJson)).asJsonArray
    }

    private fun vote(r: Req): Pair<Int, JsonElement?> {
        val gid = myGroup(r.uid, r.p[0])
        val decision = r.p[1]
        val voted = r.p[2]
        if (decision != FOR && decision != AGAINST) err(400, "Unknown decision $decision")
        val votedMembers = groups[voted] ?: err(404, "Group not found")
        if (r.uid in votedMembers) err(400, "You can't vote on your own group")
        votes[gid to voted] = decision
        val liked = votes[voted to gid] == FOR
        val match = if (decision == FOR && liked) {
            matches.values.find { m -> m.baseGroups.map { it.first }.toSet() == setOf(gid, voted) }
                ?: MatchRec(newId(), listOf(gid to groups[gid]!!, voted to votedMembers), now()).also { matches[it.id] = it }
        } else null
        return 201 to obj("isMatch" to (match != null), "match" to match?.let { matchJson(it, r.uid) }, "isSelfGroupLikedByVotedGroup" to liked)
    }

    // Matches

    private fun activeMatches(uid: String) = matches.values
        .filter { m -> uid !in m.left && m.baseGroups.any { uid in it.second } }
        .sortedByDescending { m -> m.messages.lastOrNull()?.let(::time) ?: m.createdAt }

    private fun myMatch(r: Req): MatchRec =
        matches[r.p[0]]?.takeIf { it in activeMatches(r.uid) } ?: err(404, "Match not found")

    private fun matchJson(m: MatchRec, uid: String): JsonObject {
        val memberIds = m.baseGroups.flatMap { it.second }.filter { it !in m.left }
        return obj(
            "_id" to m.id,
            "baseGroups" to m.baseGroups.map { (id, ids) -> obj("_id" to id, "members" to ids) },
            "members" to memberIds.mapNotNull(::publicUser),
            "messages" to m.messages.takeLast(PAGE_SIZE).map { it.deepCopy() },
            "reads" to m.reads.map { (user, at) -> obj("user" to user, "readAt" to fmt(at)) },
            "interestedUsers" to m.interested,
            "interestedGroups" to m.baseGroups.filter { (_, ids) -> ids.any { it in m.interested } }.map { it.first },
            "availabilities" to emptyList<Any>(),
            "createdAt" to fmt(m.createdAt),
            "readDate" to m.reads[uid]?.let(::fmt),
        )
    }

    private fun interest(r: Req): Pair<Int, JsonElement?> {
        val m = myMatch(r)
        val add = r.obj().get("isAddition")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
            ?: err(400, "isAddition is required")
        if (add) m.interested += r.uid else m.interested -= r.uid
        return NO_CONTENT
    }

    private fun sender(message: JsonObject) = message.getAsJsonObject("sender")?.str("_id")
    private fun time(message: JsonObject) = message.str("createdAt")?.let(::parseTime)

    private fun messagesAfter(r: Req): Pair<Int, JsonElement?> {
        val m = myMatch(r)
        val after = r.q["date"]?.toLongOrNull() ?: err(400, "date is required")
        val found = m.messages.filter { time(it)!!.toInstant(ZoneOffset.UTC).toEpochMilli() > after }.map { it.deepCopy() }
        return 200 to gson.toJsonTree(found)
    }

    private fun postMessage(r: Req): Pair<Int, JsonElement?> {
        val m = myMatch(r)
        val message = r.obj().deepCopy()
        if (listOf("content", "attachment").all { message.get(it)?.isJsonNull ?: true } && (message.get("isAvailability") as? JsonPrimitive)?.asBoolean != true)
            err(400, "A message needs content or an attachment")
        val id = message.str("_id")?.takeIf { it.isNotBlank() } ?: newId()
        if (m.messages.any { it.str("_id") == id }) err(409, "Message already exists")
        val user = users[r.uid]!!
        message.addProperty("_id", id)
        message.addProperty("match", m.id)
        message.add("sender", obj("_id" to r.uid, "name" to user.get("name"), "photos" to user.get("photos"), "gender" to user.get("gender")))
        message.addProperty("createdAt", fmt(now()))
        m.messages += message
        return CREATED
    }

    private fun react(r: Req, add: Boolean): Pair<Int, JsonElement?> {
        val message = myMatch(r).messages.find { it.str("_id") == r.p[1] } ?: err(404, "Message not found")
        val reaction = r.obj().str("reaction") ?: err(400, "reaction is required")
        val all = message.get("reactions")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { message.add("reactions", it) }
        val mine = all.map { it.asJsonObject }.find { it.str("user") == r.uid }
        if (add) {
            val entry = mine ?: obj("user" to r.uid, "reactions" to emptyList<String>()).also { all.add(it) }
            entry.getAsJsonArray("reactions").add(reaction)
        } else {
            val list = mine?.getAsJsonArray("reactions") ?: err(404, "No such reaction")
            if (!list.remove(gson.toJsonTree(reaction))) err(404, "No such reaction")
            if (list.isEmpty) all.remove(mine)
        }
        return NO_CONTENT
    }

    // Helpers

    private fun page(items: List<JsonElement>, q: Map<String, String>, fromNewest: Boolean = false): JsonObject {
        val size = q["size"]?.let { it.toIntOrNull()?.takeIf { n -> n > 0 } ?: err(400, "Bad size") } ?: PAGE_SIZE
        val offset = q["offset"]?.let { it.toIntOrNull()?.takeIf { n -> n >= 0 } ?: err(400, "Bad offset") } ?: 0
        val models = if (fromNewest) {
            val end = (items.size - offset).coerceAtLeast(0)
            items.subList((end - size).coerceAtLeast(0), end)
        } else items.drop(offset).take(size)
        return obj("count" to items.size, "models" to models)
    }

    private fun Req.obj(): JsonObject = body?.takeIf { it.isJsonObject }?.asJsonObject ?: err(400, "A JSON object body is required")
    private fun JsonObject.str(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString
    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply { pairs.forEach { (k, v) -> add(k, gson.toJsonTree(v)) } }
    private fun err(status: Int, message: String): Nothing = throw HttpError(status, message)
    private fun newId() = (1..12).joinToString("") { "%02x".format(random.nextInt(256)) }
    private fun now() = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MILLIS)
    private fun fmt(t: LocalDateTime) = t.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    private fun parseTime(s: String) = LocalDateTime.parse(s.replace("Z", ""))

    private fun distanceKm(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    companion object {
        const val ID_TOKEN_PREFIX = "sms-verified:"
        private const val PAGE_SIZE = 50
        private const val FOR = "for_"
        private const val AGAINST = "against"
        private val REPORT_REASONS = setOf("fakeProfile", "spam", "messages", "photos", "underage", "other")
        private val NO_CONTENT: Pair<Int, JsonElement?> = 204 to null
        private val CREATED: Pair<Int, JsonElement?> = 201 to null
    }
}
