/*
 * The senior-care routes of the stand-in server (the app's opal API under v1/nugu-senior, and the
 * Q&A banned-words check that its forms call). A list (senior-schedules, dose-reminders) is the
 * store's value at its plural path, {"resultCode", "result": [...]}, which a plain GET reads; the
 * singular path adds (POST: a new id where the body has none), replaces (PUT: the element with the
 * body's id) or removes (DELETE .../<id>) one element, and DELETE on the plural path empties the
 * list. The lifestyle guide is one value: PUT sets it; GET without one answers the platform's
 * FAIL_LIFESTYLE_GUIDE_NO_EXIST. Banned words: the message holds one of the words seeded at
 * "/v1/setting/myqna/banned/list".
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal class Senior(private val store: Store) {
    private val prefix = "/v1/nugu-senior/"
    private val idFields = mapOf("senior-schedule" to "scheduleId", "dose-reminder" to "reminderId")
    private val banned = "/v1/setting/myqna/banned/words"
    private val guide = "${prefix}lifestyle-guide"

    fun handles(method: String, path: String): Boolean = path == banned || path == guide ||
        path.removePrefix(prefix).substringBefore('/') in idFields && path.startsWith(prefix) ||
        method == "DELETE" && path.startsWith(prefix) && path.removePrefix(prefix).removeSuffix("s") in idFields

    fun answer(method: String, path: String, query: Map<String, String>, body: JsonElement): Pair<Int, JsonElement> {
        if (path == banned) {
            val message = query["message"].orEmpty()
            val words = (store.read("/v1/setting/myqna/banned/list", emptyMap()) as? JsonArray)
                ?.map { it.asString }?.filter { message.contains(it) }.orEmpty()
            return 200 to JsonObject().apply {
                addProperty("bannedYesno", if (words.isEmpty()) "N" else "Y")
                add("bannedWordList", JsonArray().apply { words.forEach { add(it) } })
                if (words.isNotEmpty()) addProperty("reason", "MYQNA_BANNED_REASON_SLANG")
            }
        }
        if (path == guide) {
            if (method == "PUT") store.set(guide, JsonObject().apply { addProperty("resultCode", "SUCCESS"); add("result", body) }.toString())
            return store.read(guide, emptyMap())?.let { 200 to it }
                ?: (404 to reply("FAIL_LIFESTYLE_GUIDE_NO_EXIST", "No lifestyle guide"))
        }
        val name = path.removePrefix(prefix).substringBefore('/').removeSuffix("s")
        val idField = idFields.getValue(name)
        val key = "$prefix${name}s"
        if (store.read(key, emptyMap()) == null) store.set(key, """{"resultCode": "SUCCESS", "result": []}""")
        val list = (store.read(key, emptyMap()) as JsonObject).getAsJsonArray("result")
        val id = path.removePrefix(key).removePrefix(prefix + name).trim('/')
        val item = body as? JsonObject
        when (method) {
            "GET" -> return list.firstOrNull { it.asJsonObject[idField]?.asString == id }
                ?.let { 200 to JsonObject().apply { addProperty("resultCode", "SUCCESS"); add("result", it) } }
                ?: (404 to reply("COMMON_NOT_RESULT", "Nothing found at $path"))
            "POST" -> if (item != null) {
                if ((item[idField]?.asLong ?: 0L) <= 0L) item.addProperty(idField, (list.maxOfOrNull { it.asJsonObject[idField].asLong } ?: 0L) + 1)
                list.add(item)
            }
            "PUT" -> if (item != null) {
                val index = list.indexOfFirst { it.asJsonObject[idField]?.asString == item[idField]?.asString }
                if (index < 0) return 404 to reply("COMMON_NOT_RESULT", "Nothing found at $path")
                list.set(index, item)
            }
            "DELETE" -> list.removeAll { id.isEmpty() || it.asJsonObject[idField]?.asString == id }
        }
        return 200 to reply("SUCCESS", "")
    }

    private fun reply(code: String, message: String) = JsonObject().apply {
        addProperty("resultCode", code)
        addProperty("resultMessage", message)
        addProperty("alert", false)
    }
}
