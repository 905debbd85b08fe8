/*
 * Makes Gson skip every field or class annotated with ServerQualifier when it reads or writes
 * JSON.
 */
package com.skt.nugumobilebase.network

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class AnnotationExclusionStrategy : ExclusionStrategy {

    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.getAnnotation(ServerQualifier::class.java) != null
    }

    override fun shouldSkipClass(clazz: Class<*>): Boolean {
        // A class annotated this way drops every field declared with that type, not just one
        // field.
        return clazz.getAnnotation(ServerQualifier::class.java) != null
    }
}
