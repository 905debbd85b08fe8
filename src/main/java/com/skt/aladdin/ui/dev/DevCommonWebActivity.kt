/*
 * Extends the common web screen to load common_web_view.html when it is created. The build-type
 * check sits in onStart, so it runs again on every start, and in a release build it shows a short
 * toast and finishes the screen.
 */
package com.skt.aladdin.ui.dev

import android.os.Bundle
import android.widget.Toast
import com.skt.aladdin.ui.common.activity.CommonWebActivity
import com.skt.nugumobilebase.common.BuildEnvironment


open class DevCommonWebActivity : CommonWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?)  {
        super.onCreate(savedInstanceState)

        loadPage("common_web_view.html");
    }

    override fun onStart() {
        super.onStart()
        // Developer-only screen: closes itself in release builds
        if (BuildEnvironment.buildType == BuildEnvironment.BuildType.RELEASE) {
            val duration = Toast.LENGTH_SHORT
            val toast = Toast.makeText(this, "You are not a developer.", duration)
            toast.show()
            finish()
        }
    }

}
