/*
 * Rewrites an SDP candidate line so that each IPv4 token becomes its IPv4-mapped IPv6 form. It
 * returns null when the line has no candidate marker or no such token.
 */
package nugu.call.sip.common;

import android.text.TextUtils;
import android.util.Patterns;

import inet.ipaddr.IPAddressString;
import inet.ipaddr.ipv6.IPv6Address;

public class SdpCandidateRewriter {
    public static String rewriteCandidate(String original) {
        if (!original.contains("a=candidate:"))
            return null;
        // A limit of -1 keeps the empty tokens from repeated or trailing spaces, so the rejoined
        // line keeps its original spacing.
        String[] delimiter = original.split(" ", -1);
        boolean isRewrite = false;
        for (int i = 0;i < delimiter.length;i++) {
            if (Patterns.IP_ADDRESS.matcher(delimiter[i]).matches()) {
                String ip = normalizeAddress(delimiter[i]);
                // Only this token is changed; the line is rebuilt from the tokens afterwards.
                delimiter[i] = ip;
                isRewrite = true;
            }
        }
        if (isRewrite)
            return TextUtils.join(" ", delimiter);
        else
            return null;
    }

    private static String normalizeAddress(String address) {
        IPAddressString ipaddr = new IPAddressString(address);
        IPv6Address ipv6base = ipaddr.getAddress().toIPv4().getIPv4MappedAddress();
        return ipv6base.toCompressedString();
    }
}
