package com.skt.nugumobilebase.common

/**
 * 이미지 io 에러
 */
class ImageFileIOError : NuguException()
