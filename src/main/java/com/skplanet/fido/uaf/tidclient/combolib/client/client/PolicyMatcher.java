/*
 * match filters the authenticators once against the disallowed criteria. It then tries every
 * accepted combination on what remains, in policy order. matches tests one criterion against one
 * authenticator, and containsAny supplies the overlap test for list-valued fields.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.client;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.MatchCriteria;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Policy;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * UAF policy matching: each accepted combination that the available authenticators can fulfil
 * gives one group; an authenticator that a disallowed criterion matches is left out.
 */
public class PolicyMatcher {

    public static List<ArrayList<AuthenticatorInfo>> match(Policy policy, List<AuthenticatorInfo> authenticators) {
        List<ArrayList<AuthenticatorInfo>> groups = new ArrayList<>();
        // Missing inputs give an empty result rather than an error.
        if (policy == null || policy.getAccepted() == null || authenticators == null) return groups;
        List<AuthenticatorInfo> allowed = new ArrayList<>();
        for (AuthenticatorInfo info : authenticators) {
            boolean disallowed = false;
            if (policy.getDisallowed() != null)
                for (MatchCriteria c : policy.getDisallowed()) disallowed |= matches(c, info);
            if (!disallowed) allowed.add(info);
        }
        for (List<MatchCriteria> combination : policy.getAccepted()) {
            ArrayList<AuthenticatorInfo> group = new ArrayList<>();
            for (MatchCriteria c : combination) {
                // The first allowed authenticator in list order that fits the criterion is taken,
                // and no others are tried.
                for (AuthenticatorInfo info : allowed) {
                    if (matches(c, info)) {
                        group.add(info);
                        break;
                    }
                }
            }
            // A group is kept only when every criterion found an authenticator. For example, a
            // combination of two criteria where only the first matches gives a group of size 1,
            // which is dropped. An empty combination gives an empty group, which is also dropped.
            if (!group.isEmpty() && group.size() == combination.size()) groups.add(group);
        }
        return groups;
    }

    private static boolean matches(MatchCriteria c, AuthenticatorInfo info) {
        // A null criterion field places no constraint. Each field that is present must be
        // satisfied.
        if (c.getAaid() != null && !c.getAaid().contains(info.getAaid())) return false;
        // The vendor part is the AAID text before '#'. For example, "ABCD#0001" is compared as
        // "ABCD".
        if (c.getVendorID() != null && (info.getAaid() == null || !c.getVendorID().contains(info.getAaid().split("#")[0]))) return false;
        // For key IDs and attestation types, sharing one value is enough. An authenticator with no
        // list of its own fails.
        if (c.getKeyIDs() != null && (info.getKeyIDs() == null || !containsAny(info.getKeyIDs(), c.getKeyIDs()))) return false;
        if (c.getAssertionSchemes() != null && !c.getAssertionSchemes().contains(info.getAssertionScheme())) return false;
        if (c.getAuthenticationAlgorithms() != null && !c.getAuthenticationAlgorithms().contains(info.getAuthenticationAlgorithm())) return false;
        if (c.getAttestationTypes() != null && (info.getAttestationTypes() == null || !containsAny(info.getAttestationTypes(), c.getAttestationTypes())))
            return false;
        return true;
    }

    private static <T> boolean containsAny(List<T> have, List<T> wanted) {
        for (T t : wanted) if (have.contains(t)) return true;
        return false;
    }
}
