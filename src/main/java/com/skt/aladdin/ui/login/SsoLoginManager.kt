/*
 * Wraps the SSO SDK's callback calls in RxJava Singles that each emit one NextStep. Every request
 * method builds a new SSOInterface, runs one SDK call, and passes the returned string map to
 * resolveNextStep together with a request type. resolveNextStep parses the map into a LoginResult
 * through Gson, chooses a NextStep from the error code, the ist action code and the request type,
 * and attaches the parsed result to that constant. Because enum constants are singletons, the
 * attached result is shared process-wide and is replaced each time a resolution yields the same
 * constant. initSdk configures the server URL and logging, then initializes the SDK with the
 * application instance.
 */
package com.skt.aladdin.ui.login

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.CrashlyticsLogger
import com.skt.nugumobilebase.ui2.uiScheduler
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Single
import tid.sktelecom.ssolib.SSOInterface
import java.util.HashMap

object SsoLoginManager {

    /**
     * The error code decides first; the ist code and the request type refine only some codes. For
     * example, error "3110" with ist "21" gives UPDATE_USER, while ist "22" falls to SUCCESS.
     */
    private fun resolveNextStep(
        map: HashMap<String, String>,
        reqType: LoginRequestType
    ): NextStep {
        val result = parseLoginResult(map)

        // A missing error field parses to null, and fromCode maps null or any unlisted code to
        // UNKNOWN. Such a result then lands in the final else branch.
        val nextStep = when (ResultCode.fromCode(result.error)) {
            ResultCode.SUCCESS -> NextStep.SUCCESS

            ResultCode.CHANNEL_NEW_USER,
            ResultCode.TOKEN_NOT_EXIST -> NextStep.JOIN_USER

            // Only TID_NEW_USER consults ist. A null or unlisted ist becomes
            // LoginActionType.UNKNOWN, which goes to the else branch and yields SUCCESS.
            ResultCode.TID_NEW_USER -> when (LoginActionType.fromCode(result.ist)) {
                LoginActionType.SSO_LOGIN,
                LoginActionType.ID_LOGIN,
                LoginActionType.SSO_AUTO_LOGIN,
                LoginActionType.TWORLD_LOGIN -> NextStep.RETRY_SSO_LOGIN

                LoginActionType.UPDATE_USER -> NextStep.UPDATE_USER
                LoginActionType.NEW_USER,
                LoginActionType.NEW_MERGE_LOGIN -> NextStep.CREATE_USER

                else -> NextStep.SUCCESS
            }

            // Only two request types are routed here. Error "5329" from channelSsoAutoLogin
            // carries CHANNEL_SSO_AUTO_LOGIN and therefore resolves to UNKNOWN, not to a retry.
            ResultCode.MEMBER_NOT_EXIST_IN_CHANNEL -> when (reqType) {
                LoginRequestType.SSO_AUTO_LOGIN -> NextStep.RETRY_SSO_LOGIN
                LoginRequestType.CHANNEL_LOGIN -> NextStep.RETRY_CHANNEL_LOGIN
                else -> NextStep.UNKNOWN
            }

            // Error "1007" asks for an ID login retry for every request type except CHANNEL_LOGIN.
            ResultCode.ANOTHER_TID_LOG_IN -> when (reqType) {
                LoginRequestType.CHANNEL_LOGIN -> NextStep.RETRY_CHANNEL_LOGIN
                else -> NextStep.RETRY_ID_LOGIN
            }

            ResultCode.ALREADY_REAL_NAME -> NextStep.CANCEL
            ResultCode.USER_LOGIN_CANCELED,
            ResultCode.USER_CANCELED -> NextStep.CANCEL

            else -> when (reqType) {
                // Codes without their own branch retry SSO login only when they come from
                // ssoValidate. The same code returned from login resolves to UNKNOWN.
                LoginRequestType.SSO_VALIDATE -> {
                    NextStep.RETRY_SSO_LOGIN
                }

                else -> NextStep.UNKNOWN
            }
        }.apply {
            // The parsed result is written onto the shared enum constant, so callers read
            // NextStep.result right after the emission, before another resolution can overwrite
            // it.
            this.result = result
        }

        when (nextStep) {
            NextStep.UNKNOWN -> {
                // Only the key set of the SDK map goes into the recorded exception, so no response
                // values reach the crash report.
                CrashlyticsLogger.recordException(IllegalStateException(map.keys.toString()))
            }

            else -> Unit
        }

        return nextStep
    }

    private fun parseLoginResult(map: HashMap<String, String>): LoginResult {
        // The map is turned into a JSON tree so that @SerializedName can bind its keys. Keys
        // without a matching field are dropped, and absent keys leave the field null.
        val json = Gson().toJsonTree(map)
        return Gson().fromJson(
            json, LoginResult::class.java
        )
    }

    fun initSdk() {
        val buildEnv = BuildEnvironment
        // The auth URL is overridden only for the test server. Otherwise the SDK keeps its own
        // server setting.
        if (buildEnv.isTestServer()) {
            SSOInterface.setServerURL(buildEnv.server.authUrl)
        }
        buildEnv.buildType.apply {
            SSOInterface.setLogEnable(isDebug())
        }

        // Initialization uses the application instance, so no Activity is held by the SDK.
        SSOInterface.initializeSDK(
            NuguApplication.instance,
            buildEnv.server.appKey, "NUGU", false, false
        )
    }


    fun channelSsoAutoLogin(
        context: Context,
        param: HashMap<String, String>,
        linkChannelId: String,
        isIndependentChannel: Boolean,
        loginId: String
    ): Single<NextStep> = Single.create<NextStep> { singleEmitter ->
        NuguLogger.debug()
        // The SDK answers through the trailing lambda. The Single completes only when that
        // callback runs.
        SSOInterface().channelInfoSSOAutoLogin(
            context, param, linkChannelId, isIndependentChannel, false,
            loginId, false
        ) { map ->
            NuguLogger.debugLazy { map?.keys.toString() }
            // When the subscriber has already disposed, the SDK response is dropped without being
            // resolved or logged to Crashlytics.
            if (!singleEmitter.isDisposed) {
                val nextStep = resolveNextStep(map, LoginRequestType.CHANNEL_SSO_AUTO_LOGIN)
                singleEmitter.onSuccess(nextStep)
            }
        }
    }

    fun joinMember(context: Context, param: HashMap<String,String>): Single<NextStep> = Single.create<NextStep> { singleEmitter ->
        NuguLogger.debug()
        // Sign-up responses resolve with the JOIN request type, which none of the branches single
        // out.
        SSOInterface().joinMember(context, param) { map ->
            NuguLogger.debugLazy { map?.keys.toString() }
            if (!singleEmitter.isDisposed) {
                val nextStep = resolveNextStep(map, LoginRequestType.JOIN)
                singleEmitter.onSuccess(nextStep)
            }
        }
    }

    fun changeToRealname(
        context: Context,
        param: HashMap<String, String>
    ): Single<NextStep> {
        return Single.create<NextStep> { singleEmitter ->
            NuguLogger.debug()
            // The session id from DeviceInfo2 is passed with the conversion request. Its response
            // resolves as CHANGE_TO_REALNAME.
            SSOInterface().changeToRealname(context, param, DeviceInfo2.getSessionId()
            ) { map ->
                NuguLogger.debugLazy { map?.keys.toString() }
                if (!singleEmitter.isDisposed) {
                    val nextStep = resolveNextStep(map, LoginRequestType.CHANGE_TO_REALNAME)
                    singleEmitter.onSuccess(nextStep)
                }
            }
        }
    }

    fun login(
        context: Context,
        param: HashMap<String,String>
    ): Single<NextStep> = Single.create<NextStep> { singleEmitter ->
        NuguLogger.debug()
        // login and ssoAutoLogin are the only methods that apply uiScheduler. The other Singles
        // return unscheduled, leaving threading to the caller.
        SSOInterface().login(context, param) { map ->
            NuguLogger.debugLazy { map?.keys.toString() }
            if (!singleEmitter.isDisposed) {
                val nextStep = resolveNextStep(map, LoginRequestType.ID_LOGIN)
                singleEmitter.onSuccess(nextStep)
            }
        }
    }.uiScheduler()



    fun ssoAutoLogin(
        context: Context,
        param: HashMap<String, String>
    ): Single<NextStep> = Single.create<NextStep> { singleEmitter ->
        NuguLogger.debug()
        // Uses the SSO_AUTO_LOGIN request type, so error "5329" here becomes RETRY_SSO_LOGIN.
        SSOInterface().ssoAutoLogin(context, param, DeviceInfo2.getSessionId(), false, false, false) { map ->
            NuguLogger.debugLazy { map?.keys.toString() }
            if (!singleEmitter.isDisposed) {
                val nextStep = resolveNextStep(map, LoginRequestType.SSO_AUTO_LOGIN)
                singleEmitter.onSuccess(nextStep)
            }
        }
    }.uiScheduler()

    fun ssoValidate(context: Context, param: HashMap<String, String>): Single<NextStep> = Single.create<NextStep> { singleEmitter ->
        NuguLogger.debug()
        // Besides the session id, the current notification setting is sent with the validation
        // request.
        SSOInterface().ssoValidate(
            context, param, DeviceInfo2.getSessionId(),
            DeviceInfo2.isNotificationOn()
        ) { map ->
            NuguLogger.debugLazy { map?.keys.toString() }
            if(!singleEmitter.isDisposed) {
                val nextStep = resolveNextStep(map, LoginRequestType.SSO_VALIDATE)
                singleEmitter.onSuccess(nextStep)
            }
        }
    }


    fun viewMember(
        context: Context,
        param: HashMap<String, String>
    ): Single<NextStep> = Single.create<NextStep> { singleEmitter ->
        NuguLogger.debug()
        // Member lookup responses resolve as VIEW_MEMBER, which no branch handles specially.
        SSOInterface().viewMember(context, param, DeviceInfo2.getSessionId()) { map ->
            NuguLogger.debugLazy { map?.keys.toString() }
            if (!singleEmitter.isDisposed) {
                val nextStep = resolveNextStep(map, LoginRequestType.VIEW_MEMBER)
                singleEmitter.onSuccess(nextStep)
            }
        }
    }

    /**
     * The outcome that callers switch on. UNKNOWN is the only value that triggers a Crashlytics
     * report.
     */
    enum class NextStep {
        UNKNOWN,
        SUCCESS,
        RETRY_SSO_LOGIN,
        RETRY_ID_LOGIN,
        RETRY_CHANNEL_LOGIN,

        /**
         *  약관 수정이 안되어 있는 경우
         */
        UPDATE_USER,

        /**
         *  사용자 생성을 해야 하는 경우
         */
        CREATE_USER,

        /**
         *  회원가입을 해야 하는 경우
         */
        JOIN_USER,

        /**
         * SSO 로그인 취소
         */
        CANCEL
        ;

        /**
         * Mutable state on a singleton constant. It stays null until a resolution first yields
         * this value, then holds the most recent LoginResult.
         */
        var result: LoginResult? = null
    }

    /**
     * Codes are kept as strings because the SDK map carries string values, and fromCode compares
     * them by exact equality.
     */
    enum class ResultCode(val code: String) {
        UNKNOWN("-1"),
        /**
         * SSO 로그인 성공
         */
        SUCCESS("0"),

        /**
         * SSO 로그인 취소
         */
        USER_CANCELED("1500"),
        USER_LOGIN_CANCELED("3114"),

        /**
         * SSO 최초 로그인
         */
        TOKEN_NOT_EXIST("1201"),

        /**
         * 약관 업데이트가 필요 합니다. LoginActionType을 확인하십시요.
         */
        TID_NEW_USER("3110"),

        /**
         * 최초 회원가입을 해야합니다.
         */
        CHANNEL_NEW_USER("3113"),

        /**
         * 이미 실명회원이다.
         */
        ALREADY_REAL_NAME("5601"),

        /**
         * 이미 로그인 된 상태
         *  기존 유저의 ID 정보가 다른경우
         */
        ANOTHER_TID_LOG_IN("1007"),

        /**
         * 센터에는 TID 로그인 했으나 Channel 가입 이력이 없다.
         */
        MEMBER_NOT_EXIST_IN_CHANNEL("5329")
        ;

        companion object {
            /**
             * Linear search over all constants. An error of "-1" therefore matches UNKNOWN
             * directly, the same as an unmatched code.
             */
            fun fromCode(code: String?): ResultCode = ResultCode.values().firstOrNull { resultCode -> resultCode.code == code } ?: UNKNOWN
        }

    }

    /**
     * Values of the ist field in the SDK response. Only TID_NEW_USER results in resolveNextStep
     * read them.
     */
    private enum class LoginActionType(val code: String) {
        UNKNOWN("-1"),
        ID_LOGIN("10"),
        SSO_LOGIN("11"),
        SSO_AUTO_LOGIN("12"),
        TWORLD_LOGIN("13"),
        NEW_USER("20"),
        UPDATE_USER("21"),
        FIND_ID("22"),
        RESET_PASSWORD("23"),
        CHANGE_PASSWORD("24"),
        ID_MERGE_LOGIN("30"),
        SSO_MERGE_LOGIN("31"),
        NEW_MERGE_LOGIN("33"),
        PW_VERIFICATION("40"),
        REAL_NAME("70"),
        ID_CHANNEL_LOGIN("80"),
        SSO_CHANNEL_LOGIN("81"),
        SSO_AUTO_CHANNEL_LOGIN("82")
        ;

        companion object {
            /**
             * Exact string match, so a code such as " 21" with a space or "021" maps to UNKNOWN.
             */
            fun fromCode(code: String?): LoginActionType = values().firstOrNull { loginActionType -> loginActionType.code == code } ?: UNKNOWN

        }
    }

    /**
     * Tells resolveNextStep which request produced a response. Each public request method passes
     * one fixed value.
     */
    private enum class LoginRequestType {
        ID_LOGIN,
        SSO_AUTO_LOGIN,
        JOIN,
        CHANNEL_SSO_AUTO_LOGIN,
        CHANNEL_LOGIN,
        VIEW_MEMBER,
        CHANGE_TO_REALNAME,
        SSO_VALIDATE,
        LOGOUT
    }

    /**
     * Result fields returned by the SSO SDK callback.
     */
    data class LoginResult(
        @SerializedName("error")
        var error: String? = null,

        @SerializedName("id_token")
        var idToken: String? = null,

        @SerializedName("state")
        var state: String? = null,

        @SerializedName("ci")
        var ci: String? = null,

        @SerializedName("auto_login_yn")
        var autoLoginYn: String? = null,

        @SerializedName("sso_login_id")
        var ssoLoginId: String? = null,

        @SerializedName("login_id")
        var loginId: String? = null,

        @SerializedName("ist")
        var ist: String? = null,

        @SerializedName("transfer_realname_yn")
        var realNameResult: String? = null,

        @SerializedName("app_link_token")
        var appLinkToken: String? = null,

        @SerializedName("validate_yn")
        var ssoValidate: String? = null
    ) {
        /**
         * Reads the auto_login_yn field through the isYes helper.
         */
        fun isAutoLogin() = autoLoginYn.isYes()

        // Falls back to loginId when the SSO login id is missing or blank
        val userLoginId: String?
            get() = ssoLoginId.takeIf { !it.isNullOrBlank() } ?: loginId
    }
}
