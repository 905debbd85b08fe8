package com.skplanet.fido.uaf.tidclient.combolib.authenticator.png;

import com.google.gson.annotations.SerializedName;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv.ByteConverter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class PngInfo {

    @SerializedName("width")
    private long width;

    @SerializedName("height")
    private long height;

    @SerializedName("bitDepth")
    private short bitDepth;

    @SerializedName("colorType")
    private short colorType;

    @SerializedName("compression")
    private short compression;

    @SerializedName("filter")
    private short filter;

    @SerializedName("interlace")
    private short interlace;

    /**
     * Stays null when the JSON has no plte key or the parsed bytes end right after the fixed
     * prefix; serialize then writes no palette bytes.
     */
    @SerializedName("plte")
    private List<PaletteEntry> palette;

    public PngInfo() {

    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public void setBitDepth(short bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void setColorType(short colorType) {
        this.colorType = colorType;
    }

    /**
     * Writes the fields in declaration order, then each palette entry's red, green and blue in
     * turn. If a write fails with IOException it returns null instead of throwing.
     */
    public byte[] serialize() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            baos.write(ByteConverter.longToBytes(width));
            baos.write(ByteConverter.longToBytes(height));
            baos.write(ByteConverter.shortToBytes(bitDepth));
            baos.write(ByteConverter.shortToBytes(colorType));
            baos.write(ByteConverter.shortToBytes(compression));
            baos.write(ByteConverter.shortToBytes(filter));
            baos.write(ByteConverter.shortToBytes(interlace));
            if(palette != null) {
                for(PaletteEntry entry : palette) {
                    baos.write(ByteConverter.intToBytes(entry.getRed()));
                    baos.write(ByteConverter.intToBytes(entry.getGreen()));
                    baos.write(ByteConverter.intToBytes(entry.getBlue()));
                }
            }
        } catch (IOException e) {
            return null;
        }
        return baos.toByteArray();
    }

    public void setCompression(short compression) {
        this.compression = compression;
    }

    public void setFilter(short filter) {
        this.filter = filter;
    }

    public void setInterlace(short interlace) {
        this.interlace = interlace;
    }

    public PngInfo(byte[] b) {
        // An input shorter than the 13-byte prefix makes the first get that runs out throw
        // BufferUnderflowException.
        ByteBuffer bb = ByteBuffer.wrap(b);
        // Width and height are read as four-byte ints in ByteBuffer's default big-endian order,
        // then passed to intToLong.
        width = ByteConverter.intToLong(bb.getInt());
        height = ByteConverter.intToLong(bb.getInt());
        bitDepth = ByteConverter.toUnsignedShort(bb.get());
        colorType = ByteConverter.toUnsignedShort(bb.get());
        compression = ByteConverter.toUnsignedShort(bb.get());
        filter = ByteConverter.toUnsignedShort(bb.get());
        interlace = ByteConverter.toUnsignedShort(bb.get());
        // remaining bytes are palette entries of three 2-byte values each
        while(bb.position() < b.length) {
            int r = ByteConverter.bytesToInt(new byte[] { bb.get(), bb.get() });
            int g = ByteConverter.bytesToInt(new byte[] { bb.get(), bb.get() });
            int b2 = ByteConverter.bytesToInt(new byte[] { bb.get(), bb.get() });
            PaletteEntry e = new PaletteEntry(r, g, b2);
            if (palette == null) {
                palette = new ArrayList<>();
            }
            palette.add(e);
        }
    }
}
