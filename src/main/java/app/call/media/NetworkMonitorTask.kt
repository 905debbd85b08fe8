/*
 * Watches the active network on a background thread and broadcasts a local reconnect intent when
 * the connection returns after an outage or the device's address or Wi-Fi network changes. Each
 * run reads the active network from ConnectivityManager and updates two companion flags that
 * record a prior disconnect. It then walks the device's network interfaces to the first
 * non-loopback address on an interface matching the active network type. That address, and on
 * Wi-Fi the SSID, is compared with values kept in the companion object, so all task instances
 * share one remembered state. Every path returns null, so changes are reported only through the
 * broadcast.
 */
package app.call.media

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.AsyncTask
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.net.NetworkInterface
import java.net.UnknownHostException
import nugu.call.sip.common.CallDump
import nugu.call.sip.common.Logger

/**
 * Start it with execute() so that doInBackground runs off the main thread.
 */
internal class NetworkMonitorTask(private val context: Context?):
    AsyncTask<String, Void, String?>() {
    /**
     * Holds the constructor's Context; doInBackground checks it for null and uses it to look up
     * system services.
     */
    private var appContext: Context? = null
    /**
     * LocalBroadcastManager delivers the reconnect intent only to receivers registered inside this
     * app process.
     */
    private val broadcastManager: LocalBroadcastManager

    init {
        appContext = context
        broadcastManager = LocalBroadcastManager.getInstance(appContext!!)
    }

    /**
     * The string parameters are ignored. The result is always null.
     */
    override fun doInBackground(vararg params: String?): String? {
        try {
            if(appContext == null) {
                Logger.debug(TAG, "---------------------------------------------------------------------")
                return null
            }
            val cm =
                appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            // A null activeNetworkInfo counts as disconnected, so having no active network follows
            // the same path as a network that is not connected.
            val isConnected = activeNetwork?.isConnected ?: false

            // network is lost
            try {
                Logger.debug(TAG, "---------------------------------------------------------------------")
                if (!isConnected) {
                    Logger.debug(TAG, "Network not Connected")
                    // Marks an outage so that the next connected run can tell it comes right after
                    // one.
                    preStateNetworkDisconnected = true
                    connectedAfterDisconnected = false
                    Logger.error(
                        TAG,
                        "preStateNetworkDisconnected : " + preStateNetworkDisconnected + " connectedAfterDisconnected : " + connectedAfterDisconnected
                    )
                    Logger.debug(TAG, "---------------------------------------------------------------------")
                    return null
                }
                Logger.debug(TAG, "Network Connected - Active Type : " + activeNetwork!!.typeName)
                CallDump.getInstance().append("Network Connected - Active Type :+ " + activeNetwork!!.typeName)
                // Example: run A is disconnected and sets preStateNetworkDisconnected to true. Run
                // B is connected, so connectedAfterDisconnected becomes true and the pre-state
                // flag is cleared. Run C is connected and resets connectedAfterDisconnected to
                // false. The flag is therefore true only on the first connected run after a
                // disconnect.
                connectedAfterDisconnected = false
                if (preStateNetworkDisconnected) connectedAfterDisconnected = true
                preStateNetworkDisconnected = false
                Logger.error(
                    TAG,
                    "preStateNetworkDisconnected : " + preStateNetworkDisconnected + " connectedAfterDisconnected : " + connectedAfterDisconnected
                )
                // Iterates every interface and address. Each branch below returns at its first
                // qualifying address, so at most one address is compared per run.
                val interfaces = NetworkInterface.getNetworkInterfaces()
                while (interfaces.hasMoreElements()) {
                    val networkInterface = interfaces.nextElement()
                    val addresses = networkInterface.getInetAddresses()
                    while (addresses.hasMoreElements()) {
                        val address = addresses.nextElement()
                        // Mobile: matches the first non-loopback address on an interface whose
                        // name contains the checked substring.
                        if(null != activeNetwork && activeNetwork!!.type == ConnectivityManager.TYPE_MOBILE) {
                            if (networkInterface.name.contains("rmnet") && !address.isLoopbackAddress) {
                                val ip = address.hostAddress
                                if (ip != lastIp) {
                                    Logger.debug(TAG, "IP Changed $lastIp -> $ip")
                                    CallDump.getInstance().append("IP Changed Type- Mobile SEND Broadcast")
                                    val reconnectIntent = Intent("NUGUCallManager.Action.ACTION_RECONNECT")
                                    broadcastManager!!.sendBroadcast(reconnectIntent)
                                    lastIp = ip
                                } else {
                                    CallDump.getInstance()
                                        .append("IP Same " + lastIp + " -> " + ip)
                                    Logger.debug(TAG, "IP Same " + lastIp + " -> " + ip)
                                    // An unchanged address still triggers a reconnect on the first
                                    // connected run after an outage, because a connection that
                                    // dropped and came back on the same IP must also be rebuilt.
                                    if (connectedAfterDisconnected) {
                                        Logger.error(
                                            TAG,
                                            "connectedAfterDisconnected : " + connectedAfterDisconnected
                                        )
                                        val reconnectIntent = Intent("NUGUCallManager.Action.ACTION_RECONNECT")
                                        broadcastManager!!.sendBroadcast(reconnectIntent)
                                    }
                                }
                                Logger.debug(TAG, "---------------------------------------------------------------------")
                                return null
                            }
                        }
                        // Wi-Fi: matches the first non-loopback address on an interface whose name
                        // contains the checked substring.
                        if(null != activeNetwork && activeNetwork!!.type == ConnectivityManager.TYPE_WIFI) {
                            if (networkInterface.name.contains("wlan")) {
                                if (!address.isLoopbackAddress) {
                                    val wifiManager =
                                        appContext!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
                                    val wifiInfo =
                                        wifiManager.connectionInfo
                                    // The SSID comes from WifiManager's connection info. Comparing
                                    // it with lastSsid detects a move to another network that
                                    // hands out the same IP.
                                    val ssid = wifiInfo.ssid
                                    val ip = address.hostAddress
                                    if (ip != lastIp) {
                                        Logger.debug(TAG, "IP Changed $lastIp -> $ip")
                                        CallDump.getInstance()
                                            .append("IP Changed TYPE_WIFI " + lastIp + " -> " + ip + " SEND Broadcast")
                                        val reconnectIntent = Intent("NUGUCallManager.Action.ACTION_RECONNECT")
                                        broadcastManager!!.sendBroadcast(reconnectIntent)
                                        lastIp = ip
                                    } else if (lastSsid != ssid) {
                                        Logger.debug(TAG, "SSID Changed")
                                        CallDump.getInstance()
                                            .append("IP Changed TYPE_WIFI " + lastIp + " -> " + ip + " SEND Broadcast")
                                        val reconnectIntent = Intent("NUGUCallManager.Action.ACTION_RECONNECT")
                                        broadcastManager!!.sendBroadcast(reconnectIntent)
                                    } else {
                                        CallDump.getInstance()
                                            .append("SSID & IP Same " + lastIp + " -> " + ip + "\"")
                                        Logger.debug(
                                            TAG,
                                            "SSID & IP Same $lastIp -> $ip"
                                        )
                                    }
                                    // lastSsid is updated on every Wi-Fi match, whichever case was
                                    // taken. lastIp changes only when the address differs.
                                    lastSsid = ssid
                                    Logger.debug(TAG, "---------------------------------------------------------------------")
                                    return null
                                }
                            }
                        }
                    }
                }
                // Reached when no interface matches the active type, for example on other network
                // types. Nothing is broadcast and lastIp stays as it was.
                Logger.debug(TAG, "---------------------------------------------------------------------")
                return null
            } catch (e: UnknownHostException) {
                Logger.error(TAG, "doInBackground exception " + e.message)
                CallDump.getInstance().append("Network Monitor doInBackground exception")
                Logger.debug(TAG, "---------------------------------------------------------------------")
                return null
            }
        } catch (e: java.lang.Exception) {
            Logger.error(TAG, "doInBackground exception " + e.message)
            CallDump.getInstance().append("Network Monitor doInBackground exception occured")
        }
        Logger.debug(TAG, "---------------------------------------------------------------------")
        return null
    }

    /**
     * These fields belong to the class rather than to one task, so they keep their values across
     * instances for as long as the process lives.
     */
    companion object {
        private val TAG: String = "NUGUCALL_SDK:2.0.33 NetworkMonitor"
        /**
         * Set only by the Wi-Fi branch.
         */
        var lastSsid: String? = ""
        var lastIp: String? = "0.0.0.0"

        var connectedAfterDisconnected = false
        var preStateNetworkDisconnected = false
    }
}
