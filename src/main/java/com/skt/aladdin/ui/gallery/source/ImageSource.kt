/*
 * Describes an image that may be a local file or already uploaded.
 */
package com.skt.aladdin.ui.gallery.source

/**
 * 이미지 소스 인터페이스
 */
interface ImageSource {
    val imagePath: String?
    val uploadedFileId: String?
    val uploadedUrl: String?
    val isLocalFile: Boolean
}
