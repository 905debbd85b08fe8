/*
 * Marker annotation with no members, kept at runtime and allowed on classes and fields.
 */
package com.skt.nugumobilebase.network

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FIELD)
annotation class ServerQualifier
