/*
 * Collects one authenticator's descriptive data, read from its TLV form, into a bean that is
 * filled through setters and read back through getters. The class holds no logic and checks no
 * values, so whatever a parser sets is exactly what readers get.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.png;

import java.util.List;

/**
 * Plain holder. Setters keep the references passed in, and getters return them unchanged, so later
 * changes a caller makes to a list show through here. Fields that were never set stay null, and
 * version stays 0.
 */
public class TlvAuthenticatorInfo {

    private String aaid;
    private PngHeader header;
    private List<PngInfo> images;
    /**
     * Stored as a signed short, so a value above 32767 cannot be held as a positive number.
     */
    private short version;

    /**
     * A null list and an empty list stay distinct here, so a reader has to handle both.
     */
    private List<Integer> codes;
    private String description;
    private List<String> labels;
    private String icon;


    public short getVersion() {
        return version;
    }

    public void setHeader(PngHeader header) {
        this.header = header;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setImages(List<PngInfo> images) {
        this.images = images;
    }

    /**
     * Takes a short, so a caller holding an int must narrow it first. For example, (short) 40000
     * becomes 40000 - 65536 = -25536.
     */
    public void setVersion(short version) {
        this.version = version;
    }

    public String getAaid() {
        return aaid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCodes(List<Integer> codes) {
        this.codes = codes;
    }

    public PngHeader getHeader() {
        return header;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getDescription() {
        return description;
    }

    public List<PngInfo> getImages() {
        return images;
    }

    public String getIcon() {
        return icon;
    }

    public List<Integer> getCodes() {
        return codes;
    }

    public List<String> getLabels() {
        return labels;
    }
}
