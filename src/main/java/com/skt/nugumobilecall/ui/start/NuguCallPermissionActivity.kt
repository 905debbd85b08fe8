/*
 * Requests the permissions named in its launch intent and returns the outcome as an activity
 * result before finishing. If every permission is already held, it returns RESULT_OK without
 * asking. Otherwise it asks once, and the system callback decides the result.
 */
package com.skt.nugumobilecall.ui.start

import android.app.Activity
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.util.PermissionUtils

/**
 * The entry flow's permission request: asks for the permissions its intent carries under
 * "extra_permissions" (entryFlowPermissionRequestIntent) and returns RESULT_OK when all of them are
 * granted, RESULT_CANCELED otherwise.
 */
class NuguCallPermissionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty array, and all is true on an empty array, so the
        // activity returns RESULT_OK at once.
        val permissions = intent.getStringArrayExtra("extra_permissions").orEmpty()
        if (permissions.all { PermissionUtils.hasPermission(this, it) }) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Callbacks for any other request code are ignored, and the activity stays open.
        if (requestCode != REQUEST_PERMISSIONS) return
        setResult(if (PermissionUtils.allGranted(grantResults)) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    private companion object {
        const val REQUEST_PERMISSIONS = 1
    }
}
