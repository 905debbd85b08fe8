/*
 * Describes per-device display settings and derives a cap on bitmap size from two limits: the
 * app's heap limit and the largest EGL pbuffer width that the device reports. The cap is computed
 * once, when the NU300 constant is first initialized, so the first access to the enum runs an EGL
 * query.
 */
package com.skt.aladdin.ui.image.cache.process

import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.util.NuguLogger
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

class ThemeConfig {
    enum class DeviceTheme(
        val device: DeviceType,
        val scale: Float,
        val maxBitmapSize: Int,
        val maxCount: Int
    ) {
        NU300(
            device = DeviceType.NU300,
            scale = 1.6f,
            maxBitmapSize = ThemeLimits.computeMaxBitmapSize(),
            maxCount = 50),;

        companion object DeviceThemeLookup {
            fun getDefault() = NU300
            /**
             * Matches on the device type code. A null or unknown code yields the default, NU300.
             */
            fun findByName(name: String?) = values().firstOrNull { it.device.deviceTypeCode == name } ?: getDefault()
        }
    }

    companion object ThemeLimits {
        fun computeMaxBitmapSize(): Int {
            // The heap limit in whole megabytes.
            val maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024)
            val textureLimit: Int = queryMaxTextureSize()

            // Buckets the heap limit. For example, 192 MB falls in 128..255 and gives 2048, while
            // 600 MB gives 4096.
            val memoryLimit = when {
                (0 <= maxMemory) && (127 >= maxMemory) -> 1024
                (128 <= maxMemory) && (255 >= maxMemory) -> 2048
                (256 <= maxMemory) && (511 >= maxMemory) -> 3 * 1024
                else -> 4096
            }

            // A failed EGL query (-1) leaves only the memory cap. Otherwise the smaller value
            // wins, so 2048 against a width of 8192 stays 2048, and a device that reports no
            // configs yields 0.
            return if (textureLimit < 0) memoryLimit else minOf(memoryLimit, textureLimit)
        }

        // Largest pbuffer width over all EGL configs, or -1 when EGL fails.
        private fun queryMaxTextureSize(): Int {
            var maxTextureSize = 0
            try {
                val egl = EGLContext.getEGL() as EGL10
                val dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
                val vers = IntArray(2)
                egl.eglInitialize(dpy, vers)
                val configsNum = IntArray(1)
                // This first call passes a null array and only fills configsNum with the number of
                // configs, which then sizes the array that the second call fills.
                egl.eglGetConfigs(dpy, null, 0, configsNum)
                val configs: Array<(EGLConfig?)> = arrayOfNulls(configsNum[0])
                egl.eglGetConfigs(dpy, configs, configsNum[0], configsNum)
                val value = IntArray(1)
                val configInfos = configsNum[0]
                for (i in 0 until configInfos) {
                    egl.eglGetConfigAttrib(dpy, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value)
                    if (maxTextureSize < value[0]) {
                        maxTextureSize = value[0]
                    }
                }
                egl.eglTerminate(dpy)
            } catch (e: Throwable) {
                // Also a missing native EGL library (UnsatisfiedLinkError), as on a JVM host.
                NuguLogger.warn("getMaxTextureSize error", e)
                return -1
            }
            return maxTextureSize
        }
    }
}
