/*
 * The smart home groups' writes of the stand-in server (POST and PUT v2/nugush/users/me/groups,
 * SmartHomeService): the app sends a group with its devices' ids, and the smart home platform keeps
 * and answers the group with those devices as the device list (v2/nugush/users/me/devices) holds
 * them; a new group gets the next free id. Reads and deletes are the store's own.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal class SmartHome(private val store: Store) {
    private val groups = "/v2/nugush/users/me/groups"

    fun handles(path: String, method: String) =
        (method == "POST" && path == groups) || (method == "PUT" && path.startsWith("$groups/"))

    fun answer(path: String, method: String, body: JsonElement): JsonElement {
        val group = body.deepCopy().asJsonObject
        val devices = store.read("/v2/nugush/users/me/devices", emptyMap())?.asJsonObject?.getAsJsonArray("devices") ?: JsonArray()
        val ids = group.getAsJsonArray("smartHomeDevices")?.map { it.asString }.orEmpty()
        group.add("smartHomeDevices", JsonArray().apply {
            devices.filter { it.asJsonObject["smartHomeDeviceId"]?.asString in ids }.forEach { add(it) }
        })
        if (method == "POST") {
            val stored = store.read(groups, emptyMap()) as? JsonArray
            group.addProperty("id", (stored?.maxOfOrNull { it.asJsonObject["id"].asLong } ?: 0L) + 1)
            return store.post(groups, group)
        }
        return store.put(path, group)
    }
}
