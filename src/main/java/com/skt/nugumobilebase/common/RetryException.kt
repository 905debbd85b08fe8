/*
 * An exception type with no state of its own, extending NuguException.
 */
package com.skt.nugumobilebase.common

class RetryException : NuguException()
