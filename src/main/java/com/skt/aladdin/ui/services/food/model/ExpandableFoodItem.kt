package com.skt.aladdin.ui.services.food.model

/**
 * 펼침 상태를 가지는 음식 항목의 공통 부모 클래스
 */
abstract class ExpandableFoodItem {
    /**
     * Lives outside subclass data-class constructors, so equality and copy ignore it.
     */
    var isExpanded = false
}
