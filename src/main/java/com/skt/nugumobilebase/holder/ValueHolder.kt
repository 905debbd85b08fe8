/*
 * Wraps one value that may be null inside a holder object that is never null.
 */
package com.skt.nugumobilebase.holder

class ValueHolder<T>(val value: T?)
