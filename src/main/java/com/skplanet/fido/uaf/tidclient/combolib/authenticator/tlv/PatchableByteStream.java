/*
 * Byte stream whose already-written bytes can be replaced in place, so a writer can reserve space
 * and fill it in later.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv;

import java.io.ByteArrayOutputStream;

public class PatchableByteStream extends ByteArrayOutputStream {

    public void overwrite(int offset, byte[] bytes, int length) {
        // Only bytes already written may be patched; a range reaching past count throws.
        if ((offset < 0) || (offset > this.count) || (offset + length > this.count)) {
            throw new IndexOutOfBoundsException();
        }

        if (length == 0) {
            return;
        }
        System.arraycopy(bytes, 0, this.buf, offset, length);
    }

    @Override
    public final int size() {
        return this.count;
    }

}
