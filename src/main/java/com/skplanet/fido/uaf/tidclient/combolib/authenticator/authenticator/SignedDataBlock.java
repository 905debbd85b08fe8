/*
 * Holds two byte fields and a payload, and converts them to and from one byte array. serialize
 * writes both fields, then a length encoded by ByteConverter.shortToBytes, then the payload. The
 * array constructor splits its input using a field length given by the caller.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv.ByteConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SignedDataBlock {

    private byte[] first;
    private byte[] second;
    private byte[] payload;

    public SignedDataBlock() {
    }

    public void setFirst(byte[] first) {
        this.first = first;
    }

    public byte[] getFirst() {
        return this.first;
    }

    public void setSecond(byte[] second) {
        this.second = second;
    }

    public byte[] getSecond() {
        return this.second;
    }
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public byte[] serialize() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Every field must be set first: a null field throws NullPointerException, which the
            // IOException catch doesn't handle.
            bos.write(first);
            bos.write(second);
            // The cast keeps only the low 16 bits, so a payload longer than 32767 bytes gets a
            // negative length.
            bos.write(ByteConverter.shortToBytes((short) payload.length));
            bos.write(payload);
        } catch (IOException e) {
            // An IOException yields null instead of partial bytes, so callers must handle null.
            return null;
        }
        return bos.toByteArray();
    }

    public SignedDataBlock(byte[] data, int digestLen) {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        // digestLen sizes both fields; if the data runs short, read leaves the unfilled bytes as
        // zero.
        first = new byte[digestLen];
        second = new byte[digestLen];
        bis.read(first, 0, digestLen);
        bis.read(second, 0, digestLen);

        // payload length is read from a single byte
        byte[] size = new byte[1];
        bis.read(size, 0, 1);

        payload = new byte[ByteConverter.bytesToShort(size)];
        bis.read(payload, 0, payload.length);
    }
}
