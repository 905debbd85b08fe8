package com.skt.nugumobilebase.common

/**
 * 이미지 처리 과정의 에러
 */
class ImageProcessError : NuguException()
