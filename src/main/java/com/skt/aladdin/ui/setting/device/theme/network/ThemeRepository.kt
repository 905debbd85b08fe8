/*
 * Reads and writes a device's photo-frame theme settings. For each call, isUseNuguSDK() decides
 * the route: NUGU SDK devices get a gateway directive (Get or Set on DeviceFeature with
 * USER_THEME), and other devices use the ThemeApiService endpoints. Reads return Single values,
 * writes return Completable, and uploads stream per-image results through an Observable.
 * setPhotoList first updates the photo order, then looks up the selected device through
 * UserDeviceMapper and UserDeviceExtractor, and only then makes the follow-up call. The fixed list
 * of intervals from 10 to 600 seconds is both the choice list and the fallback for gateway reads.
 */
package com.skt.aladdin.ui.setting.device.theme.network

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.DeviceInfoExtraPostPayload
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemePhotoItem
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemePhotos
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemeSlideShowTime
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemeUploadPhoto
import com.skt.aladdin.ui.setting.device.theme.network.model.nugusdk.DeviceInfoForUserThemePayload
import com.skt.aladdin.ui.setting.device.theme.network.model.nugusdk.UserThemeImagesPayload
import com.skt.aladdin.ui.setting.device.theme.network.model.nugusdk.UserThemeIntervalPayload
import com.skt.aladdin.util.getFileBaseName
import com.skt.nugumobilebase.common.ImageFileIOError
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.SupportFeature
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import java.io.File

/**
 *
 * 전자액자 사진 클라우드 업로드 기능을 하는 서비스용 레퍼지토리 오브젝트
 *
 */
class ThemeRepository(private val themeApi: ThemeApiService, private val deviceGatewayApi: DeviceGatewayClient) {

    /**
     * 10초, 30초, 1분, 3분, 5분, 10분 값 고정(array)
     */
    private val intervals = intArrayOf(10, 30, 60, 180, 300, 600).toList()

    /**
     * 현재 선택된 장비의 슬라이드 쇼 간격 가져오기
     *
     * @return Single<ThemeSlideShowTime>
     */
    fun getSlideShowTime(userDevice: UserDevice): Single<ThemeSlideShowTime> {
        // The branch only picks the transport, and both branches yield a ThemeSlideShowTime, so
        // callers see the same shape.
        return when(userDevice.isUseNuguSDK()) {
            true -> {
                // Asks the device only for its USER_THEME feature data, and DeviceInfoExtraParser
                // turns the reply string into the payload.
                deviceGatewayApi.sendDirectiveWithResult(userDevice.deviceId, "Get", "DeviceFeature", payload = DeviceInfoExtraPostPayload(
                    listOf(SupportFeature.USER_THEME.name)
                )).map(DeviceInfoExtraParser) // 장비기기 정보 가져오기
                    .map {
                        // With no userTheme in the reply, the default becomes intervals[0] (10
                        // seconds) and the current interval stays null, and in this branch the
                        // full interval list is always attached.
                        ThemeSlideShowTime(
                            it.userTheme?.defaultIntervalInSeconds ?: intervals[0], // 적용되지 않은 경우, 0번째 시간으로 설정한다.
                            it.userTheme?.intervalInSeconds,
                            intervals
                        )
                    }
            }
            false -> {
                // The server's ThemeSlideShowTime is returned as is, with no local fallback
                // applied.
                themeApi.fetchSlideShowTimeInterval(deviceId = userDevice.deviceId) // 기존 API 호출
            }
        }

    }
    /**
     * 현재 선택된 장비의 슬라이드 쇼 간격 가져오기
     * 클라우드에 업로드 한 테마 사진 리스트 가져오기
     *
     * @return Single<Pair<Int, ThemePhotos>>
     */
    fun getSlideShowTimeAndPhotos(
        userDevice: UserDevice
    ): Single<Pair<Int, ThemePhotos>> {
        return when(userDevice.isUseNuguSDK()) {
            true -> {
                deviceGatewayApi.sendDirectiveWithResult(userDevice.deviceId, "Get", "DeviceFeature", payload = DeviceInfoExtraPostPayload(listOf(SupportFeature.USER_THEME.name))).map(
                    DeviceFeatureParser).map {
                    // The order of precedence is the current interval, then the device default,
                    // then 10 seconds. For example, a null intervalInSeconds with a default of 60
                    // gives 60.
                    val interval = it.userTheme?.intervalInSeconds ?: it.userTheme?.defaultIntervalInSeconds ?: intervals[0]
                    // url중에 fileId가 없는 항목이 있으면, 파일명 영역을 분리해서 매핑을 한다.
                    val images = it.userTheme?.images?.filterNotNull()?.filter { image -> image.url != null }?.run {
                        map { image ->
                            if(image.fileId.isNullOrEmpty()) {
                                // When an image has no fileId, its url's base file name stands in
                                // as the id, and items that already hold a fileId pass through
                                // unchanged.
                                ThemePhotoItem(getFileBaseName(image.url) /* 파일명 영역만 가져오기 */, image.url)
                            }
                            else {
                                image
                            }
                        }
                    }
                    // On the SDK path, the second ThemePhotos argument is always null.
                    Pair(interval, ThemePhotos(images, null))
                }
            }
            false -> {
                // Both legacy requests run together, and the zip fails if either one fails.
                // SlideShowTimeMapper then reduces the time result to a single interval.
                Singles.zip(
                    themeApi.fetchSlideShowTimeInterval(deviceId = userDevice.deviceId),
                    fetchThemePhotos(deviceId = userDevice.deviceId)
                ).map(SlideShowTimeMapper)
            }
        }
    }

    /**
     * 사진 정렬 결과를 서버에 업로드하는 메서드
     */
    fun setPhotoList(deviceId: String, fileIdList: List<String>, imageList: List<ThemePhotoItem>?): Completable {
        // The photo-order update must succeed before the device lookup starts. Its response body
        // only triggers UserDeviceMapper, which ignores the body's content.
        return updatePhotoListIds(deviceId, fileIdList)
            // 사진정렬을 성공하게되면 선택된 장비를 가져온다.
            .flatMapObservable(UserDeviceMapper)
            .take(1)
            .filterMap(UserDeviceExtractor)
            .flatMapSingle {
                // take(1) upstream keeps this to one follow-up call, chosen by the selected
                // device's mode, while the call itself uses the deviceId argument.
                when(it.isUseNuguSDK()) {
                    // SDK devices get the full image list in a Set directive, and a null imageList
                    // is sent as an empty list.
                    true -> deviceGatewayApi.sendDirectiveWithResult(deviceId, "Set", "DeviceFeature", payload = DeviceInfoForUserThemePayload(
                        UserThemeImagesPayload(imageList?: listOf())))
                    // Legacy devices are switched to the user photo theme with switchHomeTheme set
                    // to true.
                    false -> fetchSlideShowTimeApi(deviceId, true)
                }
            }
            .ignoreElements()
    }

    /**
     * 슬라이드 쇼 간격을 서버에 업데이트 하는 메서드
     */
    fun setSlideShowTime(userDevice: UserDevice, intervalSeconds: Int): Completable {
        // Both branches yield a Single, and ignoreElement keeps only success or failure for the
        // caller.
        return when(userDevice.isUseNuguSDK()) {
            true -> deviceGatewayApi.sendDirectiveWithResult(userDevice.deviceId,
                "Set",
                "DeviceFeature",
                payload = DeviceInfoForUserThemePayload(UserThemeIntervalPayload(intervalSeconds)))
            false -> {
                // The theme switch call, with switchHomeTheme false, runs only after the interval
                // update succeeds.
                updateSlideShowTimeApi(userDevice.deviceId, intervalSeconds)
                    .flatMap { fetchSlideShowTimeApi(userDevice.deviceId, false) }
            }
        }.ignoreElement()
    }

    /**
     * 사진을 클라우드에 단건으로 업로드하는 메서드
     *
     */
    private fun uploadPhotoApi(deviceId: String, path: String): Single<ThemeUploadPhoto> {
        // 파일의 존재를 판단해서 없으면 해당 예외가 발생되도록 한다.
        val file = File(path)
        // Requires an existing regular file, so a missing path or a directory fails with
        // ImageFileIOError and no network call is made.
        return if(file.exists() && file.isFile) {
            themeApi.uploadPhoto(deviceId = deviceId, file = file)
        } else {
            Single.error(ImageFileIOError())
        }
    }

    /**
     * 사진들을 클라우드에 업로드 하는 메서드
     *
     */
    fun uploadPhotos(deviceId: String, imageList: List<ImageInfo>, disposable: CompositeDisposable): Observable<Triple<ImageInfo, ThemeUploadPhoto, Int>> =
        Observable.create<Triple<ImageInfo, ThemeUploadPhoto, Int>> { emitter ->
            // 1. 이미지 파일 업로드 요청을 클라우드로 한다.
            imageList.forEachIndexed { index, it ->
                // 이미지 업로드에 필요한 imagefile 호출
                it.cacheFilePath?.let { filePath ->
                    val upload = uploadPhotoApi(deviceId = deviceId, path = filePath)
                        .subscribe({ result ->
                            it.fileId = result.fileId // 캐시에 업데이트 한다.
                            // The caller's ImageInfo objects are changed in place with the
                            // returned fileId and url before the result is emitted.
                            it.url = result.fileUrl
                            // Each image is uploaded in its own subscription, so results arrive in
                            // completion order. The index in the Triple ties each result back to
                            // imageList.
                            if (!emitter.isDisposed) {
                                Triple(it, result, index).apply { emitter.onNext(this) }
                            }
                        }, {
                            // Only the first failure reaches a live emitter, and it ends the
                            // stream for the subscriber.
                            if (!emitter.isDisposed) {
                                emitter.onError(it)
                            }
                        })
                    // The caller's CompositeDisposable owns the upload subscriptions, so disposing
                    // this Observable alone does not cancel uploads already in flight.
                    upload.addTo(disposable)
                } ?: run {
                    // An image without a cacheFilePath errors the stream, and uploads started for
                    // earlier images stay tracked in the passed disposable.
                    if (!emitter.isDisposed) {
                        emitter.onError(ImageFileIOError())
                    }
                }
            }
            if (!emitter.isDisposed) {
                emitter.onComplete()
            }
        }.networkScheduler()



    // ==============================================
    // Private Methods
    // ==============================================

    private fun fetchThemePhotos(deviceId: String) = themeApi.fetchThemePhotos(deviceId = deviceId)

    private fun updatePhotoListIds(deviceId: String, fileIds: List<String>) =
        themeApi.updatePhotoIds(deviceId = deviceId, fileIdList = fileIds)

    private fun updateSlideShowTimeApi(deviceId: String, interval: Int) =
        themeApi.updateSlideShowInterval(deviceId = deviceId, seconds = interval)

    /**
     * flag is passed through unchanged as switchHomeTheme: true from setPhotoList and false from
     * setSlideShowTime.
     */
    private fun fetchSlideShowTimeApi(deviceId: String, flag: Boolean) =
        themeApi.switchToUserPhotoTheme(deviceId = deviceId, switchHomeTheme = flag)

}
