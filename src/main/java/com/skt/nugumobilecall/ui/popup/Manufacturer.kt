package com.skt.nugumobilecall.ui.popup

/**
 * 배터리 최적화 안내 문구를 고를 기기 제조사
 */
enum class Manufacturer {
    /**
     * OTHER gets no guide text, and the settings screen opens without a popup.
     */
    SAMSUNG,
    LG,
    OTHER,
}
