package com.skt.nugumobilebase.nugusdk.appcard

import androidx.annotation.Keep

/**
 * Full1은 텍스트 card를 지원합니다.
 *
 * @param durationSec 카드 적재 후 삭제될 때까지 시간(sec단위)
 * @property header headline 글 자
 * @property body body 글 자
 * @property footer footer 글 자
 * @param link 카드를 클릭했을 때 받을 키워드
 * @property deleteAfterReading 이 카드를 읽었을 때 삭제할지 여부
 * @property firstIssuedTime 최초 발생 시간
 */

@Keep
data class FullText1AppCard(
    val durationSec: Long?,
    val header: String,
    val body: String,
    val footer: String?,
    val link: String?,
    val deleteAfterReading: Boolean?,
    val firstIssuedTime: String?
): AppCard()
