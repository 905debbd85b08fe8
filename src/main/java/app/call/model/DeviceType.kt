package app.call.model

/**
 * DeviceType
 */
enum class DeviceType {
    /**
     * DeviceInfo uses MOBILE, the first constant, as its default.
     */
    MOBILE,
    SPEAKER,
    STB
}
