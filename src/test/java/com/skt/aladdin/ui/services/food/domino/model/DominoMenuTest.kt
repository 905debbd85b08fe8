package com.skt.aladdin.ui.services.food.domino.model

import org.junit.Assert.assertEquals
import org.junit.Test

class DominoMenuTest {
    @Test
    fun myMenuAddsDoughAndSizeToThePriceAndOrdersAtLeastOne() {
        val menu = DominoMenu(price = 20000, productId = "P1", productName = "Pizza").apply {
            doughType = DominoDoughType(2000, "Thin", "D1")
            sizeType = DominoSizeType(5000, "Large", "L")
            productCount = 0
        }
        val mine = menu.toDominoMyMenu()
        // 20000 price + 2000 dough + 5000 size = 27000.
        assertEquals(27000L, mine.defaultAmount)
        assertEquals(1, mine.productCount)
        assertEquals("D1", mine.doughType)
        assertEquals("L", mine.sizeType)
        // no dough or size chosen: the plain price, empty codes
        val plain = DominoMenu(price = 9000, productId = "P2", productName = "Wings").toDominoMyMenu()
        assertEquals(9000L, plain.defaultAmount)
        assertEquals("", plain.sizeType)
    }
}
