/*
 * Keeps one cached, observable status for the currently selected device. Each selection change
 * triggers observeDeviceStatus, which reads the server status and, for NUGU SDK devices, also
 * reads the gateway context and combines the two through mergeDeviceContext. Every result is
 * pushed into statusSubject, and statusObservable replays it on the main thread.
 * updateDeviceStatus patches the cached value locally, observeMusicStatus refreshes only its music
 * part, and getState empties it.
 */
package com.skt.aladdin.audio

import android.annotation.SuppressLint
import com.skt.aladdin.model.network.setting.device.Device
import com.skt.aladdin.model.network.setting.device.DeviceStatus
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.network.business.setting.device.DeviceSettingRepository
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.nugusdk.data.context.DeviceContextResponse
import com.skt.nugumobilebase.nugusdk.data.context.audioplayer.AudioPlayer
import com.skt.nugumobilebase.nugusdk.data.context.common.ResultCode
import com.skt.nugumobilebase.nugusdk.data.context.speaker.VolumeType
import com.skt.nugumobilebase.helper.DeviceStateProvider
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

object DeviceStatusRepository : DeviceStateProvider {

  /**
   * Wrapping the status in ValueHolder lets a cleared state be emitted as ValueHolder(null), and a
   * new subscriber receives the latest value straight away.
   */
  private val statusSubject = BehaviorSubject.create<ValueHolder<DeviceStatus>>().apply {
    subscribeOn(Schedulers.io())
  }
  /**
   * Consecutive equal statuses are dropped. On error, retry resubscribes to the BehaviorSubject,
   * which replays the latest value instead of ending the stream.
   */
  val statusObservable =
    statusSubject.distinctUntilChanged()
      .doOnError(NuguLogger::logException)
      .retry()
      .observeOn(AndroidSchedulers.mainThread())

  init {
    // Runs on the object's first access, so the selection-driven fetching starts only once the
    // repository is first used.
    subscribeSelection()
  }

  // Clears the cached status, if any.
  override fun getState(): Completable {
    NuguLogger.debug()
    return Completable.create { emitter ->
      if (statusSubject.value != null) {
        statusSubject.onNext(ValueHolder(null))
      }
      emitter.onComplete()
    }
  }

  @SuppressLint("CheckResult")
  private fun subscribeSelection() {
    // Each selectedDevice emission starts a new fetch. The returned disposable is not kept, so a
    // fetch runs to the end even if the selection changes again.
    DeviceManager.selectedDevice.subscribe {
      observeDeviceStatus().subscribeBy(onError = NuguLogger::logException)
    }
  }

  fun updateDeviceStatus(
    bluetoothOn: Boolean? = null,
    micOn: Boolean? = null,
    lightOn: Boolean? = null,
    pickedVolume: Int? = null,
    alarmVolume: Int? = null
  ) {
    // With no cached status, or a cached status without a device, the update is ignored, so calls
    // made before the first fetch emit nothing.
    val lastStatus = statusSubject.value?.value ?: return
    val lastDevice = lastStatus.device ?: return
    // Only the first non-null argument is applied. For example, updateDeviceStatus(micOn = true,
    // lightOn = false) sets only micOnOff, and pick maps it to "Y". With no arguments, an
    // unchanged copy is emitted.
    val deviceStatus = when {
      bluetoothOn != null -> lastStatus.copy(
        device = lastDevice.copy(
          bluetoothOnOff = bluetoothOn.pick("Y", "N")
        )
      )

      micOn != null -> lastStatus.copy(
        device = lastDevice.copy(
          micOnOff = micOn.pick("Y", "N")
        )
      )

      lightOn != null -> lastStatus.copy(
        device = lastDevice.copy(
          moodLightOnOff = lightOn.pick("Y", "N")
        )
      )

      pickedVolume != null -> lastStatus.copy(
        device = lastDevice.copy(
          volumeLevel = pickedVolume
        )
      )

      alarmVolume != null -> lastStatus.copy(
        device = lastDevice.copy(
          alarmVolumeLevel = alarmVolume
        )
      )

      else -> lastStatus.copy(device = lastDevice)
    }
    // The cache is updated locally, so observers see the change without a network round trip.
    statusSubject.onNext(ValueHolder(deviceStatus))
  }

  fun mergeDeviceContext(
    userDevice: UserDevice,
    deviceStatus: DeviceStatus,
    deviceContextResponse: DeviceContextResponse
  ): DeviceStatus {
    // Without supportedInterfaces, the fetched status is returned unchanged.
    val supportInterfaces = deviceContextResponse.context.supportedInterfaces
      ?: return deviceStatus
    val nuguMode =
      supportInterfaces.speaker.volumes.find { volume -> volume.name == VolumeType.NUGU }
    val btvVolumeInfo = supportInterfaces.nuguBtv?.volumeInfo
    val pickedMax: Int?
    val pickedMin: Int?
    val pickedStep: Int?
    val pickedVolume: Int?
    val isUseBtvVolume: Boolean
    // The NUGU speaker volume wins; B tv volume info is only used when it is missing.
    when {
      nuguMode != null -> {
        pickedMax = nuguMode.maxVolume?.toInt()
        pickedMin = nuguMode.minVolume?.toInt()
        pickedStep = nuguMode.defaultVolumeStep?.toInt()
        // A muted speaker reports volume 0. For example, muted with volume 7 gives 0, unmuted
        // gives 7, and a missing volume gives null.
        pickedVolume = (nuguMode.muted == true).pick(0,
          nuguMode.volume?.toInt()
        )
        isUseBtvVolume = false
      }

      userDevice.isBtv() && btvVolumeInfo != null -> {
        pickedMax = btvVolumeInfo.maxVolume?.toInt()
        pickedMin = btvVolumeInfo.minVolume?.toInt()
        pickedStep = btvVolumeInfo.defaultVolumeStep?.toInt()
        pickedVolume = (btvVolumeInfo.muted == true).pick(0,
          btvVolumeInfo.volume?.toInt()
        )
        isUseBtvVolume = true
      }

      else -> {
        pickedMax = null
        pickedMin = null
        pickedStep = null
        pickedVolume = null
        isUseBtvVolume = false
      }
    }
    val batteryLevel = supportInterfaces.battery?.level?.toInt()
    // The label flag is true unless the battery reports approximateLevel as true, and it is also
    // true when there is no battery interface.
    val hasDeviceStatus = supportInterfaces.battery?.approximateLevel != true
    val bluetoothStatus =
      supportInterfaces.bluetooth?.device?.status?.name
    val micStatus =
      supportInterfaces.mic?.micStatus?.name
    val lightStatus =
      supportInterfaces.light?.state?.name
    val alarmInterface =
      supportInterfaces.speaker.volumes.find { volume -> volume.name == VolumeType.ALARM }
    val alarmMaxVolume = alarmInterface?.maxVolume?.toInt()
    val alarmMinVolume = alarmInterface?.minVolume?.toInt()
    val alarmDefaultVolume = alarmInterface?.defaultVolumeStep?.toInt()
    val alarmVolume = alarmInterface?.volume?.toInt()
    val deviceUniqueId = supportInterfaces.deviceInfo.name?.deviceUniqueId
    // The Device is rebuilt entirely from the context. Only music is carried over from
    // deviceStatus, so its other device fields are not kept.
    return DeviceStatus(
      device = Device(
        batteryAmount = batteryLevel,
        bluetoothOnOff = bluetoothStatus,
        maxVolumeLevel = pickedMax,
        micOnOff = micStatus,
        minVolumeLevel = pickedMin,
        moodLightOnOff = lightStatus,
        volumeLevel = pickedVolume,
        volumeButtonValue = pickedStep,
        alarmVolumeLevel = alarmVolume,
        alarmMinVolumeLevel = alarmMinVolume,
        alarmMaxVolumeLevel = alarmMaxVolume,
        alarmVolumeButtonValue = alarmDefaultVolume,
        extra = Device.Extra(batteryAmountLabel = hasDeviceStatus)
      ),
      deviceId = deviceUniqueId,
      music = deviceStatus.music,
    ).apply {
      // Set after construction. It tells consumers whether the volume range came from B tv volume
      // info or the NUGU speaker.
      shouldUseBtvVolume = isUseBtvVolume
    }
  }

  fun observeDeviceStatus(): Single<ValueHolder<DeviceStatus>> {
    // take(1) fetches for the device selected right now, so the Single finishes after a single
    // fetch.
    return DeviceManager.selectedDevice
      .take(1)
      .flatMapSingle<DeviceStatus> {
        val userDevice = it.value
          ?.takeIf { device -> device.isSupportRemoteControl() }
        when {
          // A selection without remote-control support is handled like no selection and yields an
          // empty DeviceStatus.
          userDevice == null -> {
            Single.just(DeviceStatus())
          }

          userDevice.isUseNuguSDK() -> {
            // zip waits for both requests. If either fails, the whole Single fails and the cache
            // keeps its previous value.
            Singles.zip(
              DeviceSettingRepository().fetchDeviceStatus(userDevice.deviceId),
              DeviceGatewayClient().getDeviceContext(userDevice.deviceId),
            ).map { (status, context) ->
              val supportInterfaces = context.context.supportedInterfaces
              // Music info from the server is kept only while the gateway reports the player as
              // PLAYING or PAUSED.
              val musicStatus =
                when (supportInterfaces?.audioPlayer?.playerActivity) {
                  AudioPlayer.PlayerActivity.PLAYING,
                  AudioPlayer.PlayerActivity.PAUSED -> status.music
                  else -> null
                }
              // A NOT_FOUND or TIMEOUT result produces a disconnected status that carries only
              // music, and reports OFF to both trackers.
              if (context.result == ResultCode.NOT_FOUND.name ||
                context.result == ResultCode.TIMEOUT.name
              ) {
                AnalyticsTracker.setDeviceStatus(AnalyticsTracker.ToggleState.OFF.label)
                NogManager.setDeviceStatus(AnalyticsTracker.ToggleState.OFF.label)
                DeviceStatus(music = musicStatus).apply {
                  isDisconnected = true
                }
              } else {
                // Any other result counts as connected and reports ON before merging the context
                // into the server status.
                AnalyticsTracker.setDeviceStatus(AnalyticsTracker.ToggleState.ON.label)
                NogManager.setDeviceStatus(AnalyticsTracker.ToggleState.ON.label)
                mergeDeviceContext(
                  userDevice,
                  status.copy(music = musicStatus),
                  context
                )
              }
            }
          }

          else -> {
            // Devices that do not use the NUGU SDK take the server status as it is, with no
            // gateway call.
            DeviceSettingRepository().fetchDeviceStatus(userDevice.deviceId)
          }
        }
      }
      .map<ValueHolder<DeviceStatus>> { ValueHolder(it) }
      .first(ValueHolder(null))
      .doOnSuccess(statusSubject::onNext)
      .doOnError(NuguLogger::logException)
  }

  fun observeMusicStatus(): Single<ValueHolder<DeviceStatus>> {
    return DeviceManager.selectedDevice
      .take(1)
      .flatMapSingle<DeviceStatus> {
        val userDevice = it.value
          ?.takeIf { device -> device.isSupportRemoteControl() }
        when {
          userDevice != null -> {
            // Keeps every cached field and replaces only music. With nothing cached, the result
            // holds music alone.
            DeviceSettingRepository()
              .fetchDeviceStatus(userDevice.deviceId)
              .map { status ->
                statusSubject.value?.value?.copy(
                  music = status.music,
                ) ?: DeviceStatus(
                  music = status.music
                )
              }
          }

          else -> {
            // With no remote-control device selected, an empty status replaces the cache.
            Single.just(DeviceStatus())
          }
        }
      }
      .map<ValueHolder<DeviceStatus>> { ValueHolder(it) }
      .first(ValueHolder(null))
      .doOnSuccess(statusSubject::onNext)
      .doOnError(NuguLogger::logException)
  }
}
