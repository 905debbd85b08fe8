/*
 * Decides which Wi-Fi networks belong to known device features by SSID. An SSID matches a feature
 * only when the feature supports AP mode, the SSID starts with the feature's prefix, and the
 * remainder has exactly the feature's unique-id length. filterScanResults and findFeatureBySsid
 * normalize the SSID with normalizedWifiSsid first, while matchesSsid and isKnownDeviceSsid
 * compare the string exactly as given.
 */
package com.skt.aladdin.applink

import android.net.wifi.ScanResult
import com.skt.aladdin.util.normalizedWifiSsid
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.ui2.pick

class WifiDeviceMatcher {

    companion object {

        private fun wifiNamePrefix(feature: DeviceFeature): String? {
            return feature.isSupportAPMode().pick(feature.prefixWithUnderScore(), null)
        }

        private fun matchesScanResultDevice(
            scanResult: ScanResult,
            feature: DeviceFeature
        ): Boolean {
            val ssid = scanResult.SSID?.normalizedWifiSsid()
            return ssid?.let { _ssid ->
                matchesSsid(_ssid, feature)
            } ?: false
        }

        fun matchesSsid(ssid: String, deviceFeature: DeviceFeature): Boolean {
            // If the feature yields no prefix, the result is false; e.g. with a prefix "P_" and
            // uniqueIdLength 4, "P_ABCD" matches and "P_ABC" does not.
            return wifiNamePrefix(deviceFeature)?.let { namePrefix ->
                val suffix = ssid.removePrefix(namePrefix)
                ssid.startsWith(namePrefix) &&
                        isValidWifiSsid(suffix, deviceFeature)
            } ?: false
        }

        private fun isValidWifiSsid(ssid: String, feature: DeviceFeature): Boolean =
            !feature.isSupportAPMode() || ssid.length == feature.uniqueIdLength()

        /**
         * List<ScanResult> 에서 유효한 디바이스만 걸러냄
         */
        fun filterScanResults(
            scanResults: List<ScanResult>,
            deviceFeatures: Array<DeviceFeature>
        ): List<ScanResult> {

            // Scan results with a null or empty SSID are dropped first. The remaining ones are
            // kept if any AP-mode feature matches, then sorted by level from highest to lowest, so
            // -40 dBm comes before -70 dBm.
            return scanResults
                .asSequence()
                .filterNot { it.SSID.isNullOrEmpty() }
                .filter { scanResult ->
                    deviceFeatures
                        .filter { it.isSupportAPMode() }
                        .any { feature ->
                            matchesScanResultDevice(scanResult, feature)
                        }
                }
                .sortedByDescending(ScanResult::level)
                .toList()
        }

        // --- SSID로 DeviceFeature 찾기 ---
        fun findFeatureBySsid(ssid: String?): DeviceFeature? {
            // Only the prefix is checked here, not the suffix length, and the first matching
            // cached feature is returned; a null SSID gives null.
            return ssid?.normalizedWifiSsid()?.let { processedSsid ->
                DeviceFeatureCache.getLocalDeviceFeatures().firstOrNull { feature ->
                    wifiNamePrefix(feature)?.let { namePrefix ->
                        processedSsid.startsWith(namePrefix)
                    } ?: false
                }
            }
        }

        /**
         * The SSID is not normalized here, so callers must pass it in the same form matchesSsid
         * expects.
         */
        fun isKnownDeviceSsid(ssid: String): Boolean =
            DeviceFeatureCache.getLocalDeviceFeatures().any { feature ->
                matchesSsid(ssid, feature)
            }
    }
}
