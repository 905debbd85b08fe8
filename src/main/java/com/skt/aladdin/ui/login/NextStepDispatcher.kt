/*
 * Turns an SsoLoginManager.NextStep into a Single that pairs the step with a LoginResult. Only
 * UPDATE_USER with both state and idToken calls LoginApi.updateUser. Every other case yields
 * FAILED.
 */
package com.skt.aladdin.ui.login

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import com.skt.aladdin.ui.login.network.LoginApi

object NextStepDispatcher : Function<SsoLoginManager.NextStep, SingleSource<out Pair<SsoLoginManager.NextStep, LoginModel.LoginResult>>> {
    override fun apply(nextStep: SsoLoginManager.NextStep) =
            when (nextStep) {
                SsoLoginManager.NextStep.UPDATE_USER -> {
                    val result = nextStep.result
                    val state = result?.state
                    val idToken = result?.idToken
                    if (state != null && idToken != null) {
                        // The updateUser value is ignored. If it succeeds, the result is SUCCEED,
                        // but an error from it reaches the subscriber rather than becoming FAILED.
                        LoginApi().updateUser(state, idToken).flatMap {
                            Single.just(Pair(nextStep, LoginModel.LoginResult.SUCCEED))
                        }
                    } else {
                        Single.just(Pair(nextStep, LoginModel.LoginResult.FAILED))
                    }
                }
                else -> {
                    Single.just(Pair(nextStep, LoginModel.LoginResult.FAILED))
                }
            }
}
