/*
 * Wraps ConnectivityManager checks and builds the request header maps for the app's API calls. The
 * connectivity and cellular checks read the current active network on each call. bindToNetwork
 * returns a lazy Completable that pins or releases the whole process's network once it is
 * subscribed. airplaneMode turns system broadcasts into a stream of on/off states.
 */
package com.skt.nugumobilebase.util

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.common.BuildEnvironment.BuildType
import com.skt.nugumobilebase.common.ClientPlatform
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.broadcastReceiver
import com.skt.nugumobilebase.ui2.pick
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy

class NetworkUtil {
  companion object {
    fun isNetworkConnected(): Boolean {
      val connectivityManager = ForegroundAwareApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

      val activeNetworkInfo = connectivityManager.activeNetworkInfo
      return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Values that come back null from DeviceInfo2 are sent as empty strings by the final
     * mapValues, so every key is always present.
     */
    fun deviceHeaders(): Map<String, String> {
      return mutableMapOf(
        "Content-Type" to "application/json; charset=utf-8",
        "Auth-Token" to DeviceInfo2.getDeviceToken(),
        "User-Id" to DeviceInfo2.getDeviceId(),
        "Device-Id" to DeviceInfo2.getUserName(),
        "Device-Type-Code" to DeviceInfo2.getTimeZone(),
        "Os-Type-Code" to ClientPlatform.ANDROID.code,
        "Os-Version" to Build.VERSION.RELEASE,
        "App-Version" to "3.6.0",
        "Application-Type" to "NUGU_APP",
        "Phone-Model-Name" to Build.MODEL,
        "appPhase" to (BuildEnvironment.buildType == BuildType.RELEASE).pick("prd", "dev")
      ).mapValues { it.value.orEmpty() }
    }

    /**
     * Differs from deviceHeaders by adding the target-device, T-ID and Mdn-Number entries and
     * leaving out Device-Id and Device-Type-Code. Null values again become empty strings.
     */
    fun authHeaders(): Map<String, String> {
      return buildAuthHeaders()
    }

    private fun buildAuthHeaders(): Map<String, String> {
      return mutableMapOf(
        "Content-Type" to "application/json; charset=utf-8",
        "Auth-Token" to DeviceInfo2.getDeviceToken(),
        "User-Id" to DeviceInfo2.getDeviceId(),
        "Os-Type-Code" to ClientPlatform.ANDROID.code,
        "Os-Version" to Build.VERSION.RELEASE,
        "App-Version" to "3.6.0",
        "Target-Device-Id" to DeviceInfo2.getAppVersion(),
        "Target-Device-User-External-Id" to DeviceInfo2.getUserId(),
        "Target-Device-Type-Code" to DeviceInfo2.getPocId(),
        "T-ID" to DeviceInfo2.getSessionId(),
        "Application-Type" to "NUGU_APP",
        "Phone-Model-Name" to Build.MODEL,
        "appPhase" to (BuildEnvironment.buildType == BuildType.RELEASE).pick("prd", "dev"),
        "Mdn-Number" to DeviceInfo2.getRegion()
      ).mapValues { it.value.orEmpty() }
    }

    fun isCellularConnected() : Boolean {
      val connectivityManager = ForegroundAwareApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

      // On API 23 and up, the transports of the active network's capabilities decide the result.
      // With no active network the capabilities are null, so the result is false.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if(capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
          return true
        }
      } else {
        val info = connectivityManager.activeNetworkInfo
        if(info != null && info.type == ConnectivityManager.TYPE_MOBILE) {
          return true
        }
      }
      return false
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun bindToNetwork(bind: Boolean, cellular: Boolean): Completable {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        return Completable.complete()
      }
      // This logs when the method is called, but the binding itself runs only when the returned
      // Completable is subscribed.
      NuguLogger.info("bind $bind, cellular $cellular")
      val manager = ForegroundAwareApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      val bindSingle = Completable.create {
        val sdkVersion = Build.VERSION.SDK_INT

        if (bind) {
          val networkTransport = cellular.pick(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)

          // Takes the first network whose legacy type matches. If none matches, nothing is bound
          // and any earlier process binding stays in place, yet the Completable still completes.
          val network = manager.allNetworks.filterNotNull().firstOrNull {
            manager.getNetworkInfo(it)?.type == networkTransport
          }
          network?.let {  net ->
            NuguLogger.info(net)
            if (sdkVersion >= Build.VERSION_CODES.M) {
              manager.bindProcessToNetwork(net)
            } else {
              ConnectivityManager.setProcessDefaultNetwork(net)
            }
          } ?: NuguLogger.info("network is null")

          it.onComplete()
        } else {
          // Passing null clears the process binding, so traffic goes back to the system default
          // network.
          if (sdkVersion >= Build.VERSION_CODES.M) {
            manager.bindProcessToNetwork(null)
          } else {
            ConnectivityManager.setProcessDefaultNetwork(null)
          }
          it.onComplete()
        }
      }

      // Failures are reported and then swallowed, so subscribers only ever see completion.
      return bindSingle.doOnError(NuguLogger::reportError).onErrorResumeNext {
        Completable.complete()
      }
    }

    fun Context.airplaneMode(): Observable<Boolean> {
      return Observable.create<Boolean> { emitter ->
        val disposable = broadcastReceiver(
          IntentFilter(
            Intent.ACTION_AIRPLANE_MODE_CHANGED
          )
        ).doOnNext {
          // The extra defaults to false when absent, and each broadcast becomes one emission.
          // Receiver errors are only reported, never forwarded, so this stream does not end on its
          // own.
          val state = it.getBooleanExtra("state", false)
          emitter.onNext(state)
        }.subscribeBy(onError = NuguLogger::reportError)

        // Disposing the downstream subscription disposes the receiver stream.
        emitter.setCancellable { disposable.dispose() }
      }
    }
  }
}
