/*
 * The device gateway's directive route of the stand-in server (POST setting/deviceGateway/directive,
 * nugusdk's DeviceGatewayApi): a plain stand-in for the speakers it commands. A device's context
 * is the store's value at setting/deviceGateway/context/<deviceId> (seeded); a Light directive
 * (TurnOnLight, TurnOffLight, ChangeLight) changes that context's light as the speaker would, and
 * each directive is answered with its Succeeded event and the context after it.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal class Gateway(private val store: Store) {
    fun handles(path: String) = path == "/v1/setting/deviceGateway/directive"

    fun answer(body: JsonElement): JsonElement? {
        val request = body.asJsonObject
        val path = "/v1/setting/deviceGateway/context/${request["deviceId"].asString}"
        val device = store.read(path, emptyMap())?.deepCopy()?.asJsonObject ?: return null
        val events = JsonArray()
        for (directive in request["directives"].asJsonArray.map { it.asJsonObject }) {
            val header = directive["header"].asJsonObject
            val payload = directive["payload"].asJsonObject
            device["context"].asJsonObject["supportedInterfaces"]?.asJsonObject?.get("Light")?.asJsonObject?.let { light ->
                when (header["name"].asString) {
                    "TurnOnLight" -> light.addProperty("state", "ON")
                    "TurnOffLight" -> light.addProperty("state", "OFF")
                }
                listOf("brightness", "mode", "modeColor").forEach { key -> payload[key]?.takeUnless { it.isJsonNull }?.let { light.add(key, it) } }
            }
            events.add(JsonObject().apply {
                add("context", device["context"].deepCopy())
                add("event", JsonObject().apply {
                    add("header", header.deepCopy().apply { addProperty("name", header["name"].asString + "Succeeded") })
                    add("payload", JsonObject().apply { add("type", payload["type"]); add("playServiceId", payload["playServiceId"]) })
                })
            })
        }
        store.put(path, device)
        return JsonObject().apply {
            addProperty("result", "OK")
            addProperty("alert", false)
            add("events", events)
        }
    }
}
