/*
 * Exposes four HTTP status codes (400, 404, 424, 500) through companion getters. The backing
 * values are private vals, so callers cannot alter them.
 */
package app.rtc.config

class HttpStatusCodes {
    companion object HttpStatusCodesAccessor {
        private val BAD_REQUEST: Int = 400
        private val NOT_FOUND: Int = 404
        /**
         * 424 is the WebDAV Failed Dependency status.
         */
        private val FAILED_DEPENDENCY: Int = 424
        private val INTERNAL_ERROR: Int = 500

        fun getBadRequestCode(): Int {
            return BAD_REQUEST
        }

        fun getFailedDependencyCode(): Int {
            return FAILED_DEPENDENCY
        }

        fun getInternalErrorCode(): Int {
            return INTERNAL_ERROR
        }

        fun getNotFoundCode(): Int {
            return NOT_FOUND
        }
    }
}
