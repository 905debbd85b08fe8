/*
 * Holds one authenticator's registration assertion: the assertion string, its scheme name,
 * optional extensions and a list of PNG display characteristics. If serialized with Gson, the
 * field names serve directly as JSON keys, such as "tcDisplayPNGCharacteristics".
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.display.DisplayPngCharacteristics;

import java.util.List;

public class AuthenticatorRegistrationAssertion
{
    /**
     * All fields start null, and the getters return the stored lists themselves, so edits through
     * them change this object.
     */
    private String               assertion;
    private String               assertionScheme;
    private List<Extension>      exts;

    /**
     * A list here, whereas Transaction keeps a single characteristics object under the same name.
     */
    private List<DisplayPngCharacteristics> tcDisplayPNGCharacteristics;

    public String getAssertion()
    {
        return assertion;
    }

    public String getAssertionScheme()
    {
        return assertionScheme;
    }

    public List<Extension> getExts()
    {
        return exts;
    }

    public List<DisplayPngCharacteristics> getTcDisplayPNGCharacteristics() {
        return tcDisplayPNGCharacteristics;
    }

    public void setAssertion(String assertion)
    {
        this.assertion = assertion;
    }

    public void setAssertionScheme(String assertionerationScheme)
    {
        this.assertionScheme = assertionerationScheme;
    }

    public void setExts(List<Extension> exts)
    {
        this.exts = exts;
    }

    public void setTcDisplayPNGCharacteristics(List<DisplayPngCharacteristics> tcDisplayPNGCharacteristics) {
        this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
    }
}
