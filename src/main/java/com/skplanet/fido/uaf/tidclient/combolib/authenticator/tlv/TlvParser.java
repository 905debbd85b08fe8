/*
 * Splits a byte array into a flat list of tag-length-value entries, reading a two-byte unsigned
 * tag and length in the configured byte order. The tag mask decides flattening. An entry whose tag
 * shares a bit with the mask records only its header, and the loop continues at its value offset,
 * so its children follow it in the list. Other entries copy their value and skip past it.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class TlvParser {

    /**
     * Fields are set only by readHeader; valueOffset is the index in the parsed array where the
     * value begins.
     */
    public class TlvHeader {
        private int tag;
        private int length;
        private int valueOffset;

        public int getTag() {
            return this.tag;
        }

        public int getLength() {
            return this.length;
        }

        public int getValueOffset() {
            return this.valueOffset;
        }
    }

    public class TlvEntry extends TlvParser.TlvHeader {
        private byte[] value;

        public TlvEntry() {
        }

        public byte[] getValue() {
            return value;
        }
    }


    private ByteOrder byteOrder;

    public TlvParser(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }

    private  static void readHeader(ByteBuffer byteBuffer, TlvParser.TlvHeader tlvHeader) {
        tlvHeader.tag = ByteConverter.unsignedShort(byteBuffer.getShort());
        tlvHeader.length = ByteConverter.unsignedShort(byteBuffer.getShort());
        // Runs right after the 4 header bytes are consumed, so the position is the start of the
        // value.
        tlvHeader.valueOffset = byteBuffer.position();
    }

    // entries whose tag matches nTagMask keep no value, so their contents are parsed as further entries
    public List<TlvParser.TlvEntry> parse(int nTagMask, byte[] dataBytes) {

        if ((dataBytes == null) || (dataBytes.length == 0)) {
            throw new IllegalArgumentException("dataBytes is null");
        }
        ArrayList tlvEntries = new ArrayList();
        ByteBuffer byteBuffer = ByteBuffer.wrap(dataBytes);
        byteBuffer.order(this.byteOrder);

        int dataLength = dataBytes.length;
        while (byteBuffer.position() < dataLength) {
            if (byteBuffer.remaining() < 4) {
                throw new IllegalArgumentException("truncated tlv header");
            }
            TlvEntry tlvEntry = new TlvEntry();
            readHeader(byteBuffer, tlvEntry);
            // Example with mask 0x1000: tag 0x3E01 matches, so its value bytes are read as the
            // next entries; tag 0x2E05 does not, so its value is copied.
            if ((tlvEntry.getTag() & nTagMask) == 0) {
                int entryLength = tlvEntry.getLength();
                // A length beyond the remaining bytes throws instead of reading past the end.
                if (entryLength > byteBuffer.remaining()) {
                    throw new IllegalArgumentException("tlv length exceeds data");
                }
                tlvEntry.value = new byte[entryLength];
                System.arraycopy(dataBytes, tlvEntry.getValueOffset(), tlvEntry.value, 0, entryLength);
                ((Buffer) byteBuffer).position(byteBuffer.position() + entryLength);
            }
            tlvEntries.add(tlvEntry);
        }
        return tlvEntries;
    }
}
