/*
 * Pairs each ticket provider with its code string; ALL uses "all".
 */
package com.skt.aladdin.ui.ticket.status

enum class TicketProvider(val code: String) {
    ALL("all"),
    MELON("PP001"),
    AUDIEN("PP002"),
    MUSIC_MATE("PP003"),
    BUGS("PP004"),
    OPAL("PP007")
    ;
}
