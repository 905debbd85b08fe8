/*
 * Drives sign-in, sign-out and account checks as Rx Singles. Each flow first gets the TID auth
 * params, runs an SsoLoginManager step and maps the step to a LoginResult. A successful step ends
 * in loginToServer, which needs the step's state and id token. handleNextStep is the only
 * branching point, and it calls itself for the join and retry steps.
 */
package com.skt.aladdin.ui.login

import android.content.Context
import com.skt.aladdin.audio.AppCommonInfoRepository
import com.skt.aladdin.model.network.setting.appcommoninfo.AppVersionInfo
import com.skt.aladdin.network.business.auth.tid.TidAuthRepository
import com.skt.aladdin.ui.login.network.LoginApi
import com.skt.nugumobilebase.helper.DeviceInfo2
import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * Sign-in as the screens ask for it: the app's update requirement, then the TID sign-in through
 * SsoLoginManager and the NUGU server's own login with the TID result.
 */
class LoginModel {
    enum class LoginResult {
        SUCCEED,
        CANCELED,
        FAILED,
        NEED_LOGOUT
    }

    enum class FeatureRequirement {
        NONE,
        MANDATORY,
        OPTIONAL
    }

    /**
     * The requirement that the server's version info gives, with that version.
     */
    fun requestFeatureRequirement(): Single<Pair<FeatureRequirement, String>> =
        AppCommonInfoRepository.fetchAppCommonInfo().map { toRequirement(it.version) to it.version.applicationVersionNumber }

    /**
     * Mandatory wins over optional when both hold.
     */
    private fun toRequirement(version: AppVersionInfo): FeatureRequirement = when {
        version.needMandatoryUpdate() -> FeatureRequirement.MANDATORY
        version.needOptionalUpdate() -> FeatureRequirement.OPTIONAL
        else -> FeatureRequirement.NONE
    }

    /**
     * Starts with the SSO auto-login; the step it returns decides the rest, with one retry
     * allowed.
     */
    fun requestLogin(context: Context): Single<LoginResult> =
        TidAuthRepository().getAuthParams().flatMap { params ->
            SsoLoginManager.ssoAutoLogin(context, params).flatMap { handleNextStep(context, params, it, true) }
        }

    /**
     * A step that asks for another sign-in is followed once, with the ID login.
     */
    private fun handleNextStep(context: Context, params: HashMap<String, String>, step: SsoLoginManager.NextStep, retry: Boolean): Single<LoginResult> =
        when (step) {
            // The step result must carry both a state and an id token, otherwise loginToServer
            // gives FAILED.
            SsoLoginManager.NextStep.SUCCESS -> loginToServer(step.result)
            // NextStepDispatcher handles the step; only a SUCCEED from it goes on to the server
            // login, and any other result is returned as is.
            SsoLoginManager.NextStep.UPDATE_USER -> NextStepDispatcher.apply(step).flatMap { (nextStep, result) ->
                if (result == LoginResult.SUCCEED) loginToServer(nextStep.result) else Single.just(result)
            }
            SsoLoginManager.NextStep.CREATE_USER -> {
                val result = step.result
                val state = result?.state
                val idToken = result?.idToken
                if (state != null && idToken != null) {
                    // The user is created first, and the login runs only after that call succeeds;
                    // the call's own value is not used.
                    LoginApi().createUser(state, idToken).flatMap { loginToServer(result) }
                } else {
                    Single.just(LoginResult.FAILED)
                }
            }
            // The step after the join is handled with the same retry flag, so a join does not use
            // up the retry.
            SsoLoginManager.NextStep.JOIN_USER ->
                SsoLoginManager.joinMember(context, params).flatMap { handleNextStep(context, params, it, retry) }
            // A retry step runs a full SSO login once, with retry false; a second retry step then
            // gives FAILED, so retries stop after one.
            SsoLoginManager.NextStep.RETRY_SSO_LOGIN,
            SsoLoginManager.NextStep.RETRY_ID_LOGIN,
            SsoLoginManager.NextStep.RETRY_CHANNEL_LOGIN ->
                if (retry) SsoLoginManager.login(context, params).flatMap { handleNextStep(context, params, it, false) }
                else Single.just(LoginResult.FAILED)
            SsoLoginManager.NextStep.CANCEL -> Single.just(LoginResult.CANCELED)
            else -> Single.just(LoginResult.FAILED)
        }

    /**
     * Starts from an empty push token, then maps it to the login request, updates DeviceInfo2 with
     * the login id and the auto-login flag, saves the session and maps the response to a
     * LoginResult, in that order. Any failed step ends the Single with its error.
     */
    private fun loginToServer(result: SsoLoginManager.LoginResult?): Single<LoginResult> {
        val state = result?.state
        val idToken = result?.idToken
        if (state == null || idToken == null) {
            return Single.just(LoginResult.FAILED)
        }
        // No push token is known at sign-in; the service uploads it when one arrives.
        return Single.just("")
            .flatMap(TidLoginRequestMapper(state, idToken))
            .doOnSuccess { DeviceInfo2.setNotificationToken(result.userLoginId); DeviceInfo2.setAdTracking(result.isAutoLogin()) }
            .doOnSuccess(LoginSessionSaver)
            .map(LoginResultMapper)
    }

    fun requestLogout(): Single<ResponseBody> = LoginApi().logoutUser()

    /**
     * NEED_LOGOUT when the server says the TID behind this session changed.
     */
    fun viewMember(context: Context): Single<LoginResult> =
        TidAuthRepository().getAuthParams()
            .flatMap(TokenRequestMapper(context))
            .flatMap { step ->
                val idToken = step.result?.idToken
                // Any other step, or a success without an id token, gives FAILED without asking
                // the server.
                if (step == SsoLoginManager.NextStep.SUCCESS && idToken != null) {
                    LoginApi().getTidTokenInfo(idToken).flatMap(LogoutCheckMapper)
                } else {
                    Single.just(LoginResult.FAILED)
                }
            }

    /**
     * The result with the SDK's real-name answer.
     */
    fun changeToRealname(context: Context): Single<Pair<LoginResult, String?>> =
        TidAuthRepository().getAuthParams().flatMap { SsoLoginManager.changeToRealname(context, it) }.map { step ->
            when (step) {
                // The real-name answer is passed along for every step, and is null when the step
                // carries no result.
                SsoLoginManager.NextStep.SUCCESS -> LoginResult.SUCCEED
                SsoLoginManager.NextStep.CANCEL -> LoginResult.CANCELED
                else -> LoginResult.FAILED
            } to step.result?.realNameResult
        }
}
