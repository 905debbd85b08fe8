/*
 * Holds the build type and the chosen server environment, and maps each environment to its base
 * URLs and app key. buildType is parsed from a fixed name, so it is RELEASE and the server getter
 * yields REAL whatever is assigned. Every URL getter passes through localServer, which can swap
 * the https scheme and host for the nugu.server system property while keeping the path. apiV1Url,
 * developerApiUrl and nrtcUrl are built on apiUrl, so they inherit that swap.
 */
package com.skt.nugumobilebase.common

object BuildEnvironment {
    enum class BuildType {
        DEBUG,
        QA,
        RELEASE;

        fun isDebug() = when (this) {
            DEBUG -> true
            else -> false
        }

        /**
         * isDebugOrQa, isInternalBuild and isTestBuild give the same answer: true for DEBUG and
         * QA, false for RELEASE.
         */
        fun isDebugOrQa() = when (this) {
            DEBUG, QA -> true
            else -> false
        }

        fun isInternalBuild() = when (this) {
            DEBUG, QA -> true
            else -> false
        }

        fun isTestBuild() = when (this) {
            DEBUG, QA -> true
            else -> false
        }

        companion object {
            /**
             * An unknown name, including one that differs only in case, falls back to RELEASE
             * instead of throwing as valueOf would.
             */
            fun fromName(name: String) = values().find { it.name == name } ?: RELEASE
        }
    }
    /**
     * Parsed from a fixed string, so this is always RELEASE.
     */
    val buildType: BuildType = BuildType.fromName("RELEASE")

    // RELEASE 빌드에서는 설정값과 관계없이 항상 REAL 서버를 사용
    var server: ServerEnvironment = ServerEnvironment.fromName("REAL")
        get() = if (buildType == BuildType.RELEASE) ServerEnvironment.REAL else field

    /**
     * Checks the environment parsed from "REAL", not the server property, so the result here is
     * false; only RTG and REAL map to false.
     */
    fun isTestServer() = when (ServerEnvironment.fromName("REAL")) { // RTG, REAL 외의 모든 환경은 test 환경이라 간주
        ServerEnvironment.RTG -> false
        ServerEnvironment.REAL -> false
        else -> true
    }

    /**
     * Set, e.g. "http://127.0.0.1:8080", it stands for every server host below, paths kept (the stand-in
     * server on this machine): system property "nugu.server".
     */
    private fun localServer(url: String): String =
        System.getProperty("nugu.server")?.let { url.replaceFirst(Regex("^https://[^/]+"), it.trimEnd('/')) } ?: url

    enum class ServerEnvironment {
        DEV,
        DTG,
        STG,
        QA01,
        RTG,
        REAL;

        val apiUrl: String
            get() {
                // The regex replaces only the leading https scheme and host, and trimEnd drops a
                // trailing slash from the property, so this path's own slash stays and apiV1Url
                // still appends cleanly.
                return localServer(when (this) {
                    DEV -> "https://dev-api.voiceapp.example/"
                    DTG -> "https://dtg-api.voiceapp.example/"
                    STG -> "https://stg-api.voiceapp.example/"
                    QA01 -> "https://qa01-api.voiceapp.example/"
                    RTG -> "https://rtg-api.voiceapp.example/"
                    REAL -> "https://api.voiceapp.example/"
                })
            }

        /**
         * Appends v1/ directly, relying on apiUrl ending in a slash.
         */
        val apiV1Url: String
            get() = "${apiUrl}v1/"

        val billUrl: String
            get() {
                return localServer(when (this) {
                    // All four test environments share one billing host; RTG and REAL share the
                    // live one.
                    DEV, DTG, STG, QA01 -> "https://dev-bill.cloudbilling.example"
                    RTG, REAL -> "https://bill.voiceapp.example"
                })
            }

        val developersUrl: String
            get() {
                return localServer(when (this) {
                    DEV -> "https://dev-developers.assistant.example"
                    DTG -> "https://dtg-developers.assistant.example"
                    STG -> "https://stg-developers.assistant.example"
                    QA01 -> "https://qa-developers.assistant.example"
                    RTG -> "https://rtg-developers.assistant.example"
                    REAL -> "https://developers.assistant.example"
                })
            }

        val nogUrl: String
            get() {
                return localServer(when (this) {
                    // Only REAL gets the live host; RTG falls into the dev branch, unlike apiUrl
                    // or webviewUrl.
                    REAL -> "https://nog-app.voiceapp.example/nog/"
                    else -> "https://nog-dev.voiceapp.example/nog/"
                })
            }

        val developerApiUrl: String
            get() = "${apiUrl}developers/api/v1/"

        /**
         * Has no trailing slash, unlike apiV1Url and developerApiUrl.
         */
        val nrtcUrl: String
            get() = "${apiV1Url}nrtc"

        val webviewUrl: String
            get() = localServer(when (this) {
                DEV -> "https://dev-webview.voiceapp.example"
                DTG -> "https://dtg-webview.voiceapp.example"
                STG -> "https://stg-webview.voiceapp.example"
                QA01 -> "https://qa01-webview.voiceapp.example"
                RTG -> "https://rtg-webview.voiceapp.example"
                REAL -> "https://webview.voiceapp.example"
            })

        val authUrl: String
            get() = localServer(when (this) {
                // For test environments the host depends on DebugFlags.isForceLogEnabled at the
                // moment of the read, so changing that flag changes this value without a restart.
                REAL, RTG -> "https://auth.account-id.example"
                else ->
                    if(DebugFlags.isForceLogEnabled) {
                        "https://auth-qa.account-id.example"
                    } else {
                        "https://auth-stg.account-id.example"
                    }
            })

        val appKey: String
            /**
             * The only value here not passed through localServer, so the nugu.server property
             * never changes it.
             */
            get () = when (this) {
                REAL, RTG -> "REAL_APP_KEY_PLACEHOLDER"
                else -> "TEST_APP_KEY_PLACEHOLDER"
            }

        val opalUrl: String
            get() = localServer(when (this) {
                REAL, RTG -> "https://opal.assistant.example"
                else -> "https://stg-opal.assistant.example"
            })

        companion object ServerEnvironmentLookup {
            fun names(): Array<String> = values().map { it.name }.toTypedArray()
            // An unknown name falls back to REAL.
            fun fromName(name: String) = values().find { it.name == name } ?: REAL
        }
    }
}
