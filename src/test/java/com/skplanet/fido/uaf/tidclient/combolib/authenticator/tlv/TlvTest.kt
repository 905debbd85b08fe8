/*
 * Checks that TlvBuilder output reads back through TlvParser, that an unclosed record and a
 * truncated input are refused, and that ByteConverter and SignedDataBlock read lengths whole. Tags
 * and lengths are two bytes each, in the byte order given to the builder or parser.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.SignedDataBlock
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TlvTest {
    @Test
    fun nestedRecordsReadBack() {
        val bytes = TlvBuilder(ByteOrder.LITTLE_ENDIAN)
            .beginNested(0x3E01)
            .addPrimitive(0x2E05, byteArrayOf(1, 2, 3))
            .addEmpty(0x2E06)
            .endNested()
            .build()
        // Tag 0x3E01 in little-endian is 01 3E; its length of 11 covers both children: 2+2+3 for
        // 0x2E05 and 2+2+0 for 0x2E06.
        assertArrayEquals(byteArrayOf(0x01, 0x3E, 11, 0, 0x05, 0x2E, 3, 0, 1, 2, 3, 0x06, 0x2E, 0, 0), bytes)

        val entries = TlvParser(ByteOrder.LITTLE_ENDIAN).parse(0x1000, bytes)
        // The parser returns a flat list: the nested record first, then its children in order.
        assertEquals(listOf(0x3E01, 0x2E05, 0x2E06), entries.map { it.tag })
        // A nested record has no value of its own; only its children carry bytes.
        assertNull(entries[0].value)
        assertArrayEquals(byteArrayOf(1, 2, 3), entries[1].value)
        assertEquals(0, entries[2].value.size)
    }

    @Test
    fun openRecordAndTruncatedInputAreRefused() {
        val open = TlvBuilder(ByteOrder.BIG_ENDIAN).beginNested(0x3E01)
        // Building while a nested record is still open throws IllegalStateException.
        assertEquals(IllegalStateException::class.java, runCatching { open.build() }.exceptionOrNull()?.javaClass)
        val parser = TlvParser(ByteOrder.BIG_ENDIAN)
        // Big-endian length 0x0009, but only one byte follows the header.
        assertEquals("tlv length exceeds data", runCatching { parser.parse(0, byteArrayOf(0x2E, 5, 0, 9, 1)) }.exceptionOrNull()?.message)
        // A zero-length record, then one stray byte that is too short for the next header.
        assertEquals("truncated tlv header", runCatching { parser.parse(0, byteArrayOf(0x2E, 5, 0, 0, 1)) }.exceptionOrNull()?.message)
    }

    /** A two-byte length reads both bytes; a key handle's one-byte length of 200 (a long user name) reads back whole. */
    @Test
    fun lengthsReadBack() {
        // Little-endian: the low byte 0x34 comes first, giving 0x1234.
        assertEquals(0x1234.toShort(), ByteConverter.bytesToShort(byteArrayOf(0x34, 0x12)))
        val block = SignedDataBlock().apply { first = ByteArray(32); second = ByteArray(32); payload = ByteArray(200) { 7 } }
        // 200 exceeds the largest signed Kotlin Byte (127), so a length read as a signed byte
        // would come out negative.
        assertArrayEquals(ByteArray(200) { 7 }, SignedDataBlock(block.serialize(), 32).payload)
    }
}
