/*
 * Describes one exercise reminder: its id, content text, days and times as string lists, and
 * whether the exercise was recommended or chosen personally.
 */
package com.skt.aladdin.ui.services.opal.exercisereminder.data

import androidx.annotation.Keep

@Keep
data class ExerciseReminderEntity(
    val reminderId: Int,
    val exerciseContent: String,
    val dayOfWeek: List<String>,
    val exerciseTime: List<String>,
    val exerciseType: ExerciseType){
    @Keep
    enum class ExerciseType {
        /**
         * 앱에서 추천해준 운동
         */
        RECOMMENDED_EXERCISE,
        /***
         * 사용자가 직접 원하는 운동한 선택한 운동
         */
        PERSONAL_EXERCISE,
    }
}
