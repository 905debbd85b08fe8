/*
 * Assembles tag-length-value records whose tag and length are each two bytes in the chosen byte
 * order. Primitive and empty entries are written at once. A nested entry writes its tag and a
 * two-byte placeholder, pushes the placeholder's offset on a stack, and endNested later patches in
 * the length of everything written since. Each begin must be closed by endNested, innermost first,
 * before build, which returns the bytes and resets the builder for reuse.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv;

import java.nio.ByteOrder;
import java.util.Stack;

public class TlvBuilder {

    private PatchableByteStream buffer;
    private ByteOrder byteOrder;
    private byte[] placeholder;
    private Stack<Integer> openOffsets;

    public TlvBuilder(ByteOrder byteOrder) {
        this.placeholder = new byte[2];
        this.buffer = new PatchableByteStream();
        this.byteOrder = byteOrder;
        this.openOffsets = new Stack();
    }

    private byte[] tagBytes(int tag) {
        return encodeShort(tag);
    }

    private byte[] lengthBytes(int val) {
        return encodeShort(val);
    }

    /**
     * Only the low 16 bits of val are kept; 0x1234 becomes {0x12, 0x34} big-endian or {0x34, 0x12}
     * otherwise.
     */
    private byte[] encodeShort(int val) {
        byte[] shortBytes = new byte[2];
        if (ByteOrder.BIG_ENDIAN.equals(this.byteOrder)) {
            shortBytes[0] =  (byte)(val >> 8);
            shortBytes[1] = (byte) (val);
        } else {
            shortBytes[0] = (byte)val;
            shortBytes[1] = (byte)(val >> 8);
        }

        return shortBytes;
    }

    // writes the tag and a placeholder length that endNested() fills in later
    public TlvBuilder beginNestedUnchecked(int tag) {
        byte[] tagBytes = tagBytes(tag);
        this.buffer.write(tagBytes, 0, 2);
        // The offset pushed is that of the length field, not the tag.
        this.openOffsets.push(this.buffer.size());
        this.buffer.write(this.placeholder, 0, 2);
        return this;
    }

    public TlvBuilder beginNested(int tag) {
        if ((tag > 65535)) {
            throw new IllegalArgumentException("invalid parameters");
        }
        byte[] tagBytes = tagBytes(tag);
        this.buffer.write(tagBytes, 0, 2);
        this.openOffsets.push(this.buffer.size());
        this.buffer.write(this.placeholder, 0, 2);
        return this;
    }

    public TlvBuilder endNested() {
        if (this.openOffsets.isEmpty()) {
            throw new IllegalStateException();
        }
        int offset = this.openOffsets.pop();
        // Example: beginNested on an empty buffer pushes offset 2; adding a primitive with 3 value
        // bytes grows size to 11, so length = 11 - 2 - 2 = 7, the primitive's header plus value.
        int length = this.buffer.size() - offset - 2;
        if (length > 65535) {
            throw new IllegalArgumentException("exceeds max value size");
        }
        byte[] lengthBytes = lengthBytes(length);
        this.buffer.overwrite(offset, lengthBytes, 2);
        return this;
    }

    public TlvBuilder addEmpty(int tag) {
        if (tag > 65535) {
            throw new IllegalArgumentException("invalid paramters");
        }
        byte[] tagBytes = tagBytes(tag);
        this.buffer.write(tagBytes, 0, 2);
        byte[] lengthBytes = lengthBytes(0);
        this.buffer.write(lengthBytes, 0, 2);
        return this;
    }

    public TlvBuilder addPrimitive(int tag, byte[] bytes) {
        if ((tag > 65535) || ((bytes == null) || (bytes.length > 65535))) {
            throw new IllegalArgumentException("invalid paramters");
        }
        byte[] tagBytes = tagBytes(tag);
        this.buffer.write(tagBytes, 0, 2);
        byte[] lengthBytes = lengthBytes(bytes.length);
        this.buffer.write(lengthBytes, 0, 2);
        this.buffer.write(bytes, 0, bytes.length);
        return this;
    }

    public byte[] build() {
        // An open nested entry would leave its zero placeholder as the length, so building is
        // refused.
        if (!this.openOffsets.isEmpty()) {
            throw new IllegalStateException();
        }
        byte[] resultBytes = this.buffer.toByteArray();
        this.buffer = new PatchableByteStream();
        this.openOffsets = new Stack();
        this.placeholder = new byte[2];
        return resultBytes;
    }

}
