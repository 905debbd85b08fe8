package com.skplanet.fido.uaf.tidclient.combolib.authenticator.png;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv.ByteConverter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class PngHeader {

    private int sequence;
    private short kind;
    private long timestamp;
    private int offset;
    private int size;
    private int count;
    private int limit;

    public PngHeader() {
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public void setKind(short kind) {
        this.kind = kind;
    }
    public long getTimestamp() {
        return timestamp;
    }




    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;

    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Writes only the first bytes of each converted array: 2 for sequence, 1 for kind, 4 for
     * timestamp and 2 each for offset, size, count and limit, so the result is 2+1+4+2+2+2+2 = 15
     * bytes. Which digits of each value survive the cut depends on ByteConverter's byte order.
     */
    public byte[] serialize() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(ByteConverter.intToBytes(sequence), 0, 2);
        baos.write(ByteConverter.shortToBytes(kind),0, 1);
        baos.write(ByteConverter.longToBytes(timestamp), 0, 4);
        baos.write(ByteConverter.intToBytes(offset), 0, 2);
        baos.write(ByteConverter.intToBytes(size), 0, 2);
        baos.write(ByteConverter.intToBytes(count), 0, 2);
        baos.write(ByteConverter.intToBytes(limit), 0, 2);
        return baos.toByteArray();
    }

    /**
     * Reads the same 15-byte layout, in the order serialize writes it. The counts that read
     * returns are ignored, so bytes missing from a shorter array stay zero in their new buffers.
     */
    public PngHeader(byte[] b) {
        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        byte[] sequenceB = new byte[2];
        byte[] kindB = new byte[1];
        byte[] timestampB = new byte[4];
        byte[] offsetB = new byte[2];
        byte[] sizeB = new byte[2];
        byte[] countB = new byte[2];
        byte[] limitB = new byte[2];

        bais.read(sequenceB, 0, 2);
        bais.read(kindB, 0, 1);
        bais.read(timestampB, 0, 4);
        bais.read(offsetB, 0, 2);
        bais.read(sizeB, 0, 2);
        bais.read(countB, 0, 2);
        bais.read(limitB, 0, 2);

        sequence = ByteConverter.bytesToInt(sequenceB);
        // Kind is a single byte, converted through toUnsignedShort instead of bytesToInt.
        kind = ByteConverter.toUnsignedShort(kindB[0]);
        timestamp = ByteConverter.bytesToLong(timestampB);
        offset = ByteConverter.bytesToInt(offsetB);
        size = ByteConverter.bytesToInt(sizeB);
        count = ByteConverter.bytesToInt(countB);
        limit = ByteConverter.bytesToInt(limitB);
    }
}
