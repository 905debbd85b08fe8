/*
 * Copies by a JSON round trip. clone serializes this object with Gson and parses the text back
 * into a new instance of the runtime class, so nested objects are new too.
 */
package tid.sktelecom.ssolib.model;

import com.google.gson.Gson;

/**
 * A request body: copied with clone() and sent as its JSON.
 */
public class SSOBaseModel implements Cloneable {

    @Override
    public Object clone() {
        return new Gson().fromJson(getJsonString(), getClass());
    }

    public String getJsonString() {
        return new Gson().toJson(this);
    }
}
