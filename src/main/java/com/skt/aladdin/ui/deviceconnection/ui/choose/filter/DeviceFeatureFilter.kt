package com.skt.aladdin.ui.deviceconnection.ui.choose.filter

import com.skt.nugumobilebase.common.DebugFlags
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.common.BuildEnvironment.ServerEnvironment
import com.skt.nugumobilebase.device.data.ConnectionMode
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.devicefeature.DeviceFeatureManager
import com.skt.nugumobilebase.ui2.pick
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 기기 기능 목록을 필터링하고 변환하는 유틸리티
 *
 * ## 역할
 * - 지원하는 기기 타입만 필터링
 * - 사용 가능(isUsable) 기기 필터링
 * - 가상 기기(BTV, NUGU AUTO) 처리
 * - CAR OTP 연결 방식 기기가 있을 때 목록 변환
 * - 보조 기기 타입 필터링
 */
class DeviceFeatureFilter {

    // ========================================
    // 단계별 함수
    // ========================================

    /**
     * 타입 필터 + 사용 가능 필터 + 정렬 + 가상 기기 처리 + CAR OTP 처리
     *
     * ## 포함 작업
     * 1. 기기 타입 필터 (지원하는 기기만)
     * 2. 사용 가능 필터 (isUsable==true)
     * 3. 정렬
     * 4. 가상 기기 처리 (BTV, NUGU AUTO)
     * 5. CAR OTP 처리 (연결 방식이 CAR OTP인 기기가 있는 경우)
     */
    fun observeDeviceFeaturesByTypeCode(): Observable<List<DeviceFeature>> {
        // The supported codes are worked out once per call, so a server environment read here
        // stays fixed for the life of the returned stream.
        val allowedTypeCodes = getSupportedTypeCodes()
        // The stage order matters. The cached NUGU AUTO entry that VirtualDeviceExpander adds is
        // what CarOtpFilter looks up with indexOf, so the expander must run first. Sorting before
        // expansion means each virtual entry takes the sorted position of the first matching
        // device.
        return DeviceFeatureManager.deviceFeatureList
            // Phase 1: 타입 필터
            .map(TypeCodeFilter(allowedTypeCodes))
            // Phase 2: 사용 가능 필터 (isUsable)
            .map { it.filterUsableDevices() }
            .map(MainDeviceSorter)
            // 가상 기기 처리 (BTV, NUGU AUTO)
            .map(VirtualDeviceExpander)
            // CAR OTP 처리
            .map(CarOtpFilter())
    }

    /**
     * 타입 필터 + 사용 가능 필터 + 정렬 + 보조 기기 타입 필터
     *
     * ## 포함 작업
     * 1. 기기 타입 필터 (지원하는 기기만)
     * 2. 사용 가능 필터 (isUsable==true)
     * 3. 정렬
     * 4. 보조 기기 타입에 해당하는 기기만 남김
     */
    fun observeDeviceFeaturesByCode(): Observable<List<DeviceFeature>> {
        val allowedTypeCodes = getSupportedTypeCodes()
        return DeviceFeatureManager.deviceFeatureList
            // Phase 1: 타입 필터 (지원하는 기기만)
            .map(TypeCodeListFilter(allowedTypeCodes))
            // Phase 2: 사용 가능 필터 (isUsable==true)
            .map { it.filterUsableDevices() }
            // Phase 3: 정렬 + 보조 기기 필터
            .map(MainDeviceListSorter)
            .map(SecondaryDeviceTypeFilter())
    }

    // ========================================
    // 필터 단계별 함수 구현
    // ========================================

    /**
     * 타입 필터: 지원하는 기기만 필터링
     */
    private class TypeCodeFilter(
        private val allowedTypeCodes: List<String>
    ) : Function<List<DeviceFeature>, List<DeviceFeature>> {
        override fun apply(allDeviceFeatureList: List<DeviceFeature>): List<DeviceFeature> {
            return allDeviceFeatureList.filter { allowedTypeCodes.contains(it.deviceTypeCode) }
        }
    }

    /**
     * 타입 필터: 지원하는 기기만 필터링
     */
    private class TypeCodeListFilter(
        private val allowedTypeCodes: List<String>
    ) : Function<List<DeviceFeature>, List<DeviceFeature>> {
        override fun apply(deviceTypeCodeList: List<DeviceFeature>): List<DeviceFeature> = deviceTypeCodeList.filter { allowedTypeCodes.contains(it.deviceTypeCode) }
    }

    /**
     * 사용 가능 필터 - isUsable == true만 반환
     *
     * ## 필터 로직
     * - 기본: isUsable == true인 기기만 반환
     * - DebugFlags.isFakeDeviceEnabled가 true이면 모든 기기 반환
     */
    private fun List<DeviceFeature>.filterUsableDevices(): List<DeviceFeature> {
        // 기본: isUsable==true만 필터링
        val filtered = filter { it.isUsable() }

        // 필터 결과를 적용할 조건 (디버그 설정 시 필터하지 않음)
        val shouldApplyFilter = !DebugFlags.isFakeDeviceEnabled

        return shouldApplyFilter.pick(filtered, this)
    }

    /**
     * DeviceType 기준 정렬
     */
    private object MainDeviceSorter : Function<List<DeviceFeature>, List<DeviceFeature>> {
        override fun apply(allDeviceFeatureList: List<DeviceFeature>): List<DeviceFeature> {
            // The sort result is never read back, so sorting has to happen in place. Copying first
            // leaves the emitted input list untouched.
            val list = allDeviceFeatureList.toMutableList()
            DeviceType.sortByDeviceType(list)
            return list
        }
    }

    /**
     * Phase 3: DeviceType 기준 정렬
     */
    private object MainDeviceListSorter : Function<List<DeviceFeature>, List<DeviceFeature>> {
        override fun apply(deviceTypeCodeList: List<DeviceFeature>): List<DeviceFeature> {
            // The sort happens in place on a copy, so the upstream list is not reordered.
            val list = deviceTypeCodeList.toMutableList()
            DeviceType.sortByDeviceType(list)
            return list
        }
    }

    /**
     * 가상 기기 처리 (BTV, NUGU AUTO)
     *
     * - BTV 기기는 캐시의 BTV 기기 하나로 대체 (이미 추가된 경우 생략)
     * - NUGU AUTO 기기는 캐시의 NUGU AUTO 기기 하나로 대체 (이미 추가된 경우 생략)
     * - 그 외 기기는 그대로 추가
     */
    private object VirtualDeviceExpander : Function<List<DeviceFeature>, List<DeviceFeature>> {
        override fun apply(allDeviceFeatureList: List<DeviceFeature>): List<DeviceFeature> {
            val resultList = mutableListOf<DeviceFeature>()

            allDeviceFeatureList.forEach { deviceFeature ->
                when {
                    // BTV 가상 기기 처리
                    deviceFeature.isBtv() -> {
                        // 이미 추가된 BTV 기기가 없을 때만 추가
                        val existing = resultList.find {
                            // The check matches on type code, so any entry already in the result
                            // with this code stops another one from being added.
                            it.deviceTypeCode == DeviceType.getStbDeviceTypeCode()
                        }
                        // Only the first BTV-flagged device produces an entry. Every later one is
                        // dropped.
                        if (existing == null) {
                            val btvDevice = DeviceFeatureCache.findByDeviceTypeCode(DeviceType.getStbDeviceTypeCode())
                            // If the cache has no BTV entry, every BTV-flagged device disappears
                            // from the list.
                            if (btvDevice != null) {
                                resultList.add(btvDevice)
                            }
                        }
                    }
                    // NUGU AUTO 가상 기기 처리
                    deviceFeature.isNuguAuto() -> {
                        // 이미 추가된 NUGU AUTO 기기가 없을 때만 추가
                        val existing = resultList.find {
                            it.deviceTypeCode == DeviceType.getVolvoDeviceTypeCode()
                        }
                        // Only the first NUGU AUTO device produces an entry. Later ones are
                        // dropped, and all of them are dropped when the cache lookup returns null.
                        if (existing == null) {
                            val nuguAutoDevice = DeviceFeatureCache.findByDeviceTypeCode(DeviceType.getVolvoDeviceTypeCode())
                            if (nuguAutoDevice != null) {
                                resultList.add(nuguAutoDevice)
                            }
                        }
                    }
                    // 일반 기기
                    else -> {
                        resultList.add(deviceFeature)
                    }
                }
            }

            return resultList
        }
    }

    /**
     * CAR OTP 처리
     *
     * ## 로직
     * - 연결 방식이 CAR_OTP인 기기가 하나라도 있으면:
     *   - 보조 기기 타입의 기기를 제외
     *   - NUGU AUTO 기기 위치에 TMAP 차량 기기를 삽입 (없으면 끝에 추가)
     * - CAR OTP 기기가 없으면 목록을 그대로 유지
     */
    private inner class CarOtpFilter : Function<List<DeviceFeature>, List<DeviceFeature>> {
        override fun apply(filteredDeviceFeatures: List<DeviceFeature>): List<DeviceFeature> {
            // CAR OTP 기기가 있는지 확인
            val hasCarOtpDevices = filteredDeviceFeatures.any { it.connectionMode() == ConnectionMode.CAR_OTP }

            val result = if (hasCarOtpDevices) {
                // 보조 기기 타입의 기기 제외
                val filteredList = filteredDeviceFeatures.filter { deviceCandidate ->
                    getSecondaryTypes().none { secondaryType ->
                        secondaryType.deviceTypeCode == deviceCandidate.deviceTypeCode
                    }
                }.toMutableList()

                // NUGU AUTO 기기의 위치에 TMAP 차량 기기 삽입, 없으면 끝에 추가
                val nuguAutoDeviceIndex = filteredList.indexOf(DeviceFeatureCache.findByDeviceTypeCode(DeviceType.getVolvoDeviceTypeCode()))
                if (nuguAutoDeviceIndex != -1) {
                    // Inserting at the index pushes NUGU AUTO one slot right, so the TMAP car
                    // device sits just before it. For example, [A, NUGU_AUTO, B] becomes [A, TMAP,
                    // NUGU_AUTO, B].
                    filteredList.add(nuguAutoDeviceIndex, DeviceType.getTmapForCarFeature())
                } else {
                    // Whether it is inserted or appended, the TMAP car device is added exactly
                    // once per emission when any CAR_OTP device exists.
                    filteredList.add(DeviceType.getTmapForCarFeature())
                }

                filteredList
            } else {
                // CAR OTP 기기 없음 -> 그대로 반환
                filteredDeviceFeatures
            }

            return result
        }
    }

    /**
     * 보조 기기 타입 필터: 보조 기기 타입에 해당하는 기기만 남김
     */
    private inner class SecondaryDeviceTypeFilter : Function<List<DeviceFeature>, List<DeviceFeature>> {
        override fun apply(filteredList: List<DeviceFeature>): List<DeviceFeature> {
            // Only TMAP_JLR_ANDROID and TMAP_RSM_NAVIBOX devices remain. The result is empty when
            // none are present.
            return filteredList.filter { deviceFeature ->
                getSecondaryTypes().find { it.deviceTypeCode == deviceFeature.deviceTypeCode } != null
            }
        }
    }

    /**
     * 지원하는 기기 타입 코드 목록 반환
     *
     * 전체 기기 타입에서 제외 기기 타입을 뺀 목록
     */
    private fun getSupportedTypeCodes(): List<String> {
        val allowedDeviceTypes = when (BuildEnvironment.server) {
            ServerEnvironment.RTG, ServerEnvironment.REAL -> {
                // minus removes every occurrence of each excluded type. The supported list keeps
                // the enum declaration order.
                DeviceType.values().toList().minus(getExcludedTypes())
            }
            else -> {
                DeviceType.values().toList().minus(getExcludedTypes())
            }
        }
        return allowedDeviceTypes.map { it.deviceTypeCode }
    }

    /**
     * 보조 기기 타입 목록
     *
     * ## 정책
     * TMAP_JLR_ANDROID, TMAP_RSM_NAVIBOX
     */
    private fun getSecondaryTypes(): List<DeviceType> = listOf(
        DeviceType.TMAP_JLR_ANDROID,
        DeviceType.TMAP_RSM_NAVIBOX
    )

    /**
     * 제외할 기기 타입 목록
     *
     * ## 정책
     * TMAP_IOS, APP_ANDROID, APP_IOS, TMAP_JLR_IOS, NUGU_CHIPS, APP_NUGU_AGENT
     */
    private fun getExcludedTypes(): List<DeviceType> = listOf(
        DeviceType.TMAP_IOS,
        DeviceType.APP_ANDROID,
        DeviceType.APP_IOS,
        DeviceType.TMAP_JLR_IOS,
        DeviceType.NUGU_CHIPS,
        DeviceType.APP_NUGU_AGENT
    )

}
