/*
 * Chooses the goods base URL by server environment: REAL and RTG use the production host, and
 * every other environment uses the bmt host.
 */
package com.skt.aladdin.ui.services.common

import com.skt.nugumobilebase.common.BuildEnvironment

class GoodsUrlProvider {
    companion object {
        fun getGoodsBaseUrl() = when(BuildEnvironment.server) {
            BuildEnvironment.ServerEnvironment.REAL, BuildEnvironment.ServerEnvironment.RTG -> "https://m.goods-shop.example/display/nugu/goods/"
            else -> "https://bmt-m.goods-shop.example/display/nugu/goods/"
        }
    }
}
