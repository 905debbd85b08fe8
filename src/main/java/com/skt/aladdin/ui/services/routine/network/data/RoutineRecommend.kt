package com.skt.aladdin.ui.services.routine.network.data

import androidx.annotation.Keep

/**
 * 루틴 추천 Model
 * @property name	카테고리 타이틀
 * @property order	카테고리 순서
 * @property categoryId	카테고리 아이디
 * @property banner	해당 카테고리 관련해서 배너 관련해서 클릭시 링크되는 정보
 * @property routines	루틴리스트
 */
@Keep
data class RoutineRecommend(
    val categories: List<Catetory>
) {
    /**
     * order is only stored here; nothing in this class sorts categories, so sort them by order
     * before showing them.
     */
    @Keep
    data class Catetory(
        val categoryId: String,
        val name: String,
        val banner: BannerItem,
        val order: Int,
        val routines: List<RoutineItem>
    )
}
