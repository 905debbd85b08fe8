/*
 * Its type resolves to Object, which serves as the type argument when directive results are
 * parsed.
 */
package com.skt.nugumobilebase.nugusdk.api

import com.google.gson.reflect.TypeToken

internal class DirectiveResultType : TypeToken<Any>()
