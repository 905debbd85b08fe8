/*
 * Turns a failed network call into a parsed server error, a user-facing message and an
 * auth-failure verdict. parseError reads a Retrofit HttpException's error body as JSON into a
 * NetworkError. The caller then hands that result, possibly null, to getErrorMessage and
 * isAuthFailure together with the same throwable.
 */
package com.skt.nugumobilebase.util

import com.google.gson.Gson
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.R
import com.skt.nugumobilebase.common.AuthFailedException
import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.network.NetworkError
import retrofit2.HttpException
import java.net.UnknownHostException

class NetworkErrorUtil {
  companion object {
    fun parseError(throwable: Throwable): NetworkError? {
      var error: NetworkError? = null
      if (throwable is HttpException) {
        try {
          // The error body can be read only once, so parse each exception a single time and pass
          // the result on. Malformed JSON or a failed read is swallowed and yields null.
          val body = throwable.response()?.errorBody()?.string()
          error = if (body != null) {
            Gson().fromJson(body, NetworkError::class.java)
          } else null
        } catch (ignored: Exception) {
        }
      }
      // Only a body carrying a result code counts as a server error
      return if (error?.resultCode.isNullOrBlank()) null else error
    }

    fun isAlert(error: NetworkError?) = error?.alert ?: false

    fun getErrorMessage(throwable: Throwable, error: NetworkError?, defaultString:Int = R.string.e_default, offlineString:Int = R.string.offline): String {
      // Being offline is checked first, so it wins even over a parsed server message. A throwable
      // that matches no branch falls through to the default string below.
      val msg = if (!NetworkUtil.isNetworkConnected() || throwable is UnknownHostException) {
        ForegroundAwareApplication.instance.getString(offlineString)
      } else if(throwable is HttpException && error != null) {
        error.resultMessage
      } else if(throwable is AuthFailedException) {
        ForegroundAwareApplication.instance.getString(R.string.auth_failure_msg)
      } else if(throwable is NuguException) {
        if(throwable.messageResId != null) {
          ForegroundAwareApplication.instance.getString(throwable.messageResId!!)
        } else {
          throwable.errorMessage
        }
      } else {
        null
      }

      return if (msg.isNullOrBlank()) {
        ForegroundAwareApplication.instance.getString(defaultString)
      } else msg
    }

    fun isAuthFailure(throwable: Throwable, error: NetworkError?): Boolean {
      if (throwable is HttpException) {
        val response = throwable.response()
        // && binds tighter than ||, so either a 401 status or the discard-token result code
        // counts. Both are checked only for an HttpException.
        if (response != null && response.code() == 401 || error?.resultCodeType == NetworkError.ResultCode.COMMON_DISCARD_AUTHENTICATION_TOKEN_ERROR) {
          return true
        }
      }
      return throwable is AuthFailedException
    }
  }
}
