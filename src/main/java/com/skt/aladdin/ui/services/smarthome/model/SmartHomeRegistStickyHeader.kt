/*
 * Section title entry that implements StickyHeader so the list can pin it.
 */
package com.skt.aladdin.ui.services.smarthome.model

import com.brandongogetap.stickyheaders.exposed.StickyHeader

data class SmartHomeRegistStickyHeader (
  val headerTitle :String
) : StickyHeader
