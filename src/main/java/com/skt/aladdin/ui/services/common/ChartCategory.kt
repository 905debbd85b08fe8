/*
 * Chart categories: the Bugs chart, plus new, recent, favorite and liked lists.
 */
package com.skt.aladdin.ui.services.common

enum class ChartCategory {
    BUGS_CHART,
    NEW,
    RECENT,
    FAVORITE,
    LIKE
}
