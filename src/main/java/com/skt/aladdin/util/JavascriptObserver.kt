/*
 * Turns a stream of JSON strings into JavascriptParameter objects and keeps only the last call of
 * each method within a 200 ms burst. Parsing runs on the computation scheduler. Grouping by method
 * lets each method debounce on its own, on the main thread. Any error, such as malformed JSON, is
 * logged, and retry then resubscribes upstream.
 */
package com.skt.aladdin.util

import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.skt.aladdin.ui.common.webkit.model.JavascriptParameter
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.observables.GroupedObservable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

fun Observable<String>.javascriptObserver(): Observable<JavascriptParameter> {
    return this
        .subscribeOn(Schedulers.computation())
        .map(JavascriptParser)
        .groupBy(JavascriptMethodExtractor)
        .flatMap(JavascriptDebouncer)
        .doOnError(NuguLogger::logException).retry()
}

private object JavascriptParser : Function<String, JavascriptParameter> {
    override fun apply(it: String): JavascriptParameter {
        return Gson().fromJson(it, JavascriptParameter::class.java)
    }
}

private object JavascriptMethodExtractor : Function<JavascriptParameter, String> {
    override fun apply(it: JavascriptParameter): String {
        return it.method
    }
}

private object JavascriptDebouncer : Function<GroupedObservable<String, JavascriptParameter>, ObservableSource<out JavascriptParameter>> {
    override fun apply(it: GroupedObservable<String, JavascriptParameter>): ObservableSource<out JavascriptParameter> {
        // A group emits an item only after 200 ms pass with no newer item for that method.
        return it.debounce(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
    }
}
