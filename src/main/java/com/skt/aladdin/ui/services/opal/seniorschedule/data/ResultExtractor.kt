/*
 * Unwraps a schedule-list response to its result list, so a Single of the wrapped response maps
 * straight to schedules.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule.data

import com.skt.aladdin.ui.services.opal.data.Response
import io.reactivex.functions.Function

internal object ResultExtractor : Function<Response<List<SeniorSchedule>>, List<SeniorSchedule>> {
    override fun apply(response: Response<List<SeniorSchedule>>): List<SeniorSchedule> {

        return response.result
    }
}
