/*
 * NUGU auto's sign-up by one-time code on the stand-in server (GET and POST
 * v1/auth/oauth/device/app?user_code=, DeviceConnectionService): the devices that wait for their
 * user are the store's list at that path, each under the code that it shows ("userCode"). GET
 * answers the device waiting under the code; POST registers it: it joins the user's device list
 * (v1/setting/devices/v2) with its feature from the device features (v1/auth/app/poc), and its
 * code is used up. An unknown code answers 404 with the platform's error body.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal class AutoOtp(private val store: Store) {
    private val waiting = "/v1/auth/oauth/device/app"

    fun handles(path: String) = path == waiting

    fun answer(method: String, query: Map<String, String>): Pair<Int, JsonElement> {
        val list = store.read(waiting, emptyMap()) as? JsonArray
        val device = list?.firstOrNull { it.asJsonObject["userCode"]?.asString == query["user_code"] }?.asJsonObject
            ?: return 404 to JsonObject().apply {
                addProperty("resultCode", "COMMON_NOT_RESULT")
                addProperty("resultMessage", "No device waits under this code")
                addProperty("alert", false)
            }
        if (method == "POST") {
            list.remove(device)
            val code = device["deviceTypeCode"].asString
            val feature = (store.read("/v1/auth/app/poc", emptyMap()) as? JsonObject)?.getAsJsonArray("content")
                ?.firstOrNull { it.asJsonObject["deviceTypeCode"]?.asString == code }
            (store.read("/v1/setting/devices/v2", emptyMap()) as JsonObject).getAsJsonArray("userDeviceList").add(device.deepCopy().apply {
                remove("userCode")
                addProperty("deviceId", "$code-${device["deviceUniqueId"].asString}")
                addProperty("deviceActiveYesno", "Y")
                addProperty("nuguSdkUse", false)
                add("feature", feature)
            })
        }
        return 200 to device
    }
}
