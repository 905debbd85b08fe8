/*
 * One extension entry with an id, a data string and a fail_if_unknown flag, mapped to JSON keys of
 * the same names. setData base64url-encodes its text, but Gson writes fields directly, so data
 * read from JSON is stored as received and is not encoded again.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;

public class Extension
{
    @SerializedName(value = "data")
    private String data;
    /**
     * A primitive, so an absent key during deserialization leaves it false.
     */
    @SerializedName(value = "fail_if_unknown")
    private boolean fail_if_unknown;
    @SerializedName(value = "id")
    private String id;

    public String getData()
    {
        return data;
    }
    public String getId()
    {
        return id;
    }
    public boolean isFail_if_unknown()
    {
        return fail_if_unknown;
    }
    /**
     * Stores the base64url of the UTF-8 bytes, not the given text, so getData returns the encoded
     * form, without padding or line breaks. Null throws
     * NullPointerException.
     */
    public void setData(String data)
    {
        byte[] byteArray = null;
        try
        {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice.
            byteArray = data.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        String string = Base64.encodeToString(byteArray, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        this.data = string;
    }
    public void setFail_if_unknown(boolean fail_if_unknown)
    {
        this.fail_if_unknown = fail_if_unknown;
    }
    public void setId(String id)
    {
        this.id = id;
    }

}
