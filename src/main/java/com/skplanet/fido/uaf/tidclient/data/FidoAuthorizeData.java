/*
 * Parses a FIDO challenge from JSON with Gson and lets callers walk its authenticator types in two
 * ways: by position with getNextArm, or by consuming them from the front with popArm. popArm
 * shrinks the same list that getAuthenticators and getAmrType read. That list is never null, so
 * the size checks in the lookups always hold.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The FIDO challenge that an authorize answer carries (JSON): the operation, the transaction, the
 * user and the authenticator types (AMRs) to try, in order.
 */
public class FidoAuthorizeData {
    @SerializedName("op")
    private String op;
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("authenticators")
    private List<String> authenticators = new ArrayList<>();

    public FidoAuthorizeData(String json) {
        // Gson builds a separate object here, and its fields are copied one by one; a null json,
        // or the text null, leaves every field unset and the list empty.
        FidoAuthorizeData parsed = json == null ? null : new Gson().fromJson(json, FidoAuthorizeData.class);
        if (parsed != null) {
            op = parsed.op;
            transactionId = parsed.transactionId;
            userName = parsed.userName;
            // The parsed list is null when the JSON has no "authenticators" key, so the empty list
            // from the field initializer is kept instead.
            if (parsed.authenticators != null) {
                authenticators = parsed.authenticators;
            }
        }
    }

    public String getOp() {
        return op;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getUserName() {
        return userName;
    }

    public List<String> getAuthenticators() {
        return authenticators;
    }

    /**
     * The first authenticator type to try, or null.
     */
    public String getAmrType() {
        return getNextArm(0);
    }

    public String getNextArm(int index) {
        // The index must be zero or more, because a negative one passes the size test and get
        // throws; for ["A","B"], index 1 gives "B" and index 2 gives null.
        return index < authenticators.size() ? authenticators.get(index) : null;
    }

    /**
     * Takes the first authenticator type off the list.
     */
    public String popArm() {
        // Removes from the shared list, so for ["A","B"] the first pop gives "A", getAmrType then
        // gives "B", and a third pop gives null.
        return authenticators.isEmpty() ? null : authenticators.remove(0);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
