/*
 * Sends a nickname and its context to CallUserRepository for checking; NicknameEditView treats
 * completion as valid and an error as rejected.
 */
package com.skt.nugumobilecall.widget

import com.skt.nugumobilecall.network.CallUserRepository
import io.reactivex.Completable

class NicknameViewModel {
    private val networkService: CallUserRepository = CallUserRepository()

    fun validate(nicknameInfo: NicknameInfo): Completable {
        return networkService.validateNickname(
            nicknameInfo.nickname,
            nicknameInfo.friendId, nicknameInfo.deviceId, nicknameInfo.basicCheckOnly
        )
    }

    /**
     * friendId and deviceId default to null, basicCheckOnly to false.
     */
    data class NicknameInfo constructor(
        val nickname: String?,
        val friendId: String? = null,
        val deviceId: String? = null,
        val basicCheckOnly: Boolean? = false
    )
}
