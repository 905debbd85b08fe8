package com.skt.nugumobilebase

/** The base library's Application for its tests, until the app's NuguApplication starts from the manifest. */
class BaseTestApp : ForegroundAwareApplication()
