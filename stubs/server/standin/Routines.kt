/*
 * The routine routes of the stand-in server (the app's v1/setting/routine API). The user's routines
 * are the store's list at "/v1/setting/routine/user" (each one a routine detail: id, type, routine,
 * trigger, repeat, enable, actions); the app's writes come in an envelope whose "data" holds the
 * routine (POST adds it with a new id, PUT replaces it), its properties (PUT user/update) or the
 * routines to remove (DELETE). The home is the seeded "/v1/setting/routine/home" (banner, limits)
 * with the user's routines listed; the command checks refuse a voice command or a time that another
 * routine already has; instant play answers whether the routine exists. Recommendations, actions
 * and the smart-home lists are plain store reads.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Locale

internal class Routines(private val store: Store) {
    private val prefix = "/v1/setting/routine/"
    private val user = "${prefix}user"

    fun handles(method: String, path: String): Boolean = path == "${prefix}home" || path == "${prefix}instant-play" ||
        path.startsWith(user) && !(method == "GET" && path.startsWith("$user/validation/") && path.count { it == '/' } == 6)

    fun answer(method: String, path: String, query: Map<String, String>, body: JsonElement): Pair<Int, JsonElement> {
        val routines = (store.read(user, emptyMap()) as? JsonArray) ?: JsonArray()
        val data = (body as? JsonObject)?.get("data")
        fun save(list: Iterable<JsonElement>) = store.set(user, JsonArray().apply { list.forEach { add(it) } }.toString())
        fun find(id: String?) = routines.firstOrNull { it.asJsonObject["id"]?.asString == id }?.asJsonObject
        val reply: JsonElement = when {
            path == "${prefix}home" -> store.read(path, emptyMap())!!.deepCopy().asJsonObject.apply {
                add("routines", JsonArray().apply { routines.forEach { add(summary(it.asJsonObject)) } })
            }
            path == "${prefix}instant-play" -> JsonPrimitive(find((body as JsonObject)["id"]?.asString) != null ||
                store.read("${prefix}recommend/${body["id"]?.asString}", emptyMap()) != null)
            path.startsWith("$user/validation/voice/") -> {
                val trigger = path.substringAfterLast('/')
                check(routines.none { it.asJsonObject.text("trigger") == trigger && it.asJsonObject.text("id") != query["routineId"] }, "voice command")
            }
            path.startsWith("$user/validation/schedule/") -> {
                val time = path.substringAfterLast('/')
                val days = query["repeat"].orEmpty().split(',').toSet()
                check(routines.none {
                    val r = it.asJsonObject
                    r.text("routine") == "SCHEDULE" && r.text("id") != query["routineId"] && clock(r.text("trigger")) == time &&
                        r.getAsJsonArray("repeat")?.any { d -> d.asString in days } == true
                }, "time")
            }
            method == "GET" -> JsonObject().apply { add("routine", find(path.substringAfterLast('/')) ?: return 404 to JsonObject()) }
            method == "POST" -> JsonObject().also {
                val routine = detail(data!!.asJsonObject)
                routine.addProperty("id", "routine-${routines.size() + 1}-${System.nanoTime() % 100000}")
                routine.addProperty("type", "USER")
                save(routines + routine)
            }
            method == "PUT" && path == user -> JsonObject().also {
                val routine = detail(data!!.asJsonObject)
                routine.addProperty("type", "USER")
                save(routines.map { r -> if (r.asJsonObject.text("id") == routine.text("id")) routine else r })
            }
            method == "PUT" -> JsonObject().also {
                data!!.asJsonArray.forEach { change ->
                    find(change.asJsonObject.text("id"))?.let { r -> change.asJsonObject.entrySet().forEach { (k, v) -> r.add(k, v) } }
                }
                save(routines)
            }
            method == "DELETE" -> JsonObject().also {
                val ids = data!!.asJsonArray.map { it.asJsonObject.text("id") }.toSet()
                save(routines.filter { it.asJsonObject.text("id") !in ids })
            }
            else -> return 404 to JsonObject()
        }
        return 200 to reply
    }

    /** A saved routine: the app's data without the envelope's ids. */
    private fun detail(data: JsonObject) = data.deepCopy().apply {
        remove("userId"); remove("deviceId")
        if (!has("repeat")) add("repeat", JsonArray())
        if (!has("actions") || get("actions").isJsonNull) add("actions", JsonArray())
    }

    /** A routine's row in the home list. */
    private fun summary(r: JsonObject) = JsonObject().apply {
        listOf("enable", "id", "repeat", "routine", "trigger", "type").forEach { k -> r.get(k)?.let { add(k, it) } }
        addProperty("numberOfActions", r.getAsJsonArray("actions")?.size() ?: 0)
    }

    private fun check(valid: Boolean, what: String) = JsonObject().apply {
        addProperty("valid", valid)
        if (!valid) addProperty("message", "Another routine has this $what")
    }

    /** A schedule routine's trigger, the time as the app shows it ("오후 02:30"), as the check's "HH:mm". */
    private fun clock(trigger: String?) = runCatching {
        SimpleDateFormat("HH:mm", Locale.KOREA).format(SimpleDateFormat("a hh:mm", Locale.KOREA).parse(trigger)!!)
    }.getOrNull()

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
}
