/*
 * Renames a SharedPreferences XML file from a name built from the session id to one built from the
 * device id. run checks that the old file exists under shared_prefs before renaming, and the
 * rename's Boolean result is only logged.
 */
package com.skt.nugumobilebase.business.preference.migration

import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger
import java.io.File

class PrefFileMigrator(private val prefix: String) : PrefMigrationStep {
    /**
     * A null key hashes to 0, which gives the name prefix.0.
     */
    private fun fileNameFor(key: String?) = "$prefix.${key.hashCode()}"

    private fun filePathFor(key: String?) =
        "${ForegroundAwareApplication.instance.filesDir.parent}/shared_prefs/${fileNameFor(key)}.xml"

    private fun renameFile(oldKey: String?, newKey: String?) {
        File(filePathFor(oldKey)).run {
            renameTo(File(filePathFor(newKey)))
        }.also {
            // 파일 이름 변경 결과를 로그로 남김
            NuguLogger.debug("rename result: $it")
        }
    }

    private fun fileExists(key: String?) = File(filePathFor(key)).exists()

    override fun run() {
        // 기존 키의 pref 파일이 있으면 새 키의 파일 이름으로 변경
        DeviceInfo2.run {
            val prevKey = getSessionId()
            val newKey = getDeviceId()
            if (fileExists(prevKey)) {
                renameFile(prevKey, newKey)
            }
        }
    }
}
