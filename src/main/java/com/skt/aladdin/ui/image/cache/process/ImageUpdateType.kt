package com.skt.aladdin.ui.image.cache.process

/**
 * These are the kinds of change to a device's theme images. NONE means there is no change.
 */
enum class ImageUpdateType {
    // NOP
    NONE,
    // 이미지 목록 업데이트
    UPDATE_LIST,
    // 이미지 편집 정보 업데이트
    UPDATE_EDIT_INFO,
    // 이미지 번호 업데이트
    UPDATE_NUMBER,
    REMOVE
}
