/*
 * Declares an empty class with no members, state or behavior.
 */
package com.skt.aladdin.ui.services.common

class ServiceCommonHolder
