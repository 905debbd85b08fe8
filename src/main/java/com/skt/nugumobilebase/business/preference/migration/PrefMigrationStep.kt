package com.skt.nugumobilebase.business.preference.migration

/**
 * sharedPreference 파일 이관 작업을 실행하는 단계
 */
interface PrefMigrationStep {
    /**
     * Runs one migration step. It returns nothing, so each step must handle and log its own
     * failures.
     */
    fun run()
}
