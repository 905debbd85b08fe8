// Stand-in for pjsua2's Call (a native pjsip INVITE session): a call offered to an account that is
// registered in this process rings it, is answered or rejected by it, and ends with BYE, CANCEL or
// a final response; an unknown callee gets 404. SDP bodies pass between the parties as the
// application sets them in onCallSdpCreated or in the answer; no media flows. A call to or from a
// conference room reports the room as focus (remoteIsFocus).
package org.pjsip.pjsua2;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each step runs inside the task passed to Endpoint.post, and one party's action calls the other
 * party's callbacks directly. An answered call passes through CONNECTING to CONFIRMED at once on
 * both sides, with no ACK wait, retransmission or timers as in pjsua2.
 */
public class Call {
    private static final int CALLING = 1, INCOMING = 2, EARLY = 3, CONNECTING = 4, CONFIRMED = 5, DISCONNECTED = 6;
    private static final AtomicInteger nextId = new AtomicInteger();
    /** INVITEs delivered to a callee whose Call object does not exist yet: call id -> caller. */
    private static final Map<Integer, Call> offered = new ConcurrentHashMap<>();

    private final Account account;
    private final CallInfo info = new CallInfo();
    private volatile Call peer;
    private boolean incoming;
    private String localSdp = "v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=pjmedia\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\nm=audio 4000 RTP/AVP 0\r\n";

    public Call(Account account, int callId) {
        this.account = account;
        Call caller = callId >= 0 ? offered.remove(callId) : null;
        if (caller != null) {
            incoming = true;
            peer = caller;
            caller.peer = this;
            info.setCallIdString(caller.info.getCallIdString());
            info.setRemoteUri("<sip:" + caller.account.uri + ">");
            info.setRemoteIsFocus(caller.account instanceof Conference.Room);
            info.setState(INCOMING);
        }
    }

    /** "Name" <sip:user@host;param> or sip:user@host gives user@host. */
    static String userOf(String uri) {
        String u = uri == null ? "" : uri;
        if (u.contains("<")) u = u.substring(u.indexOf('<') + 1, u.indexOf('>'));
        if (u.startsWith("sip:")) u = u.substring(4);
        int params = u.indexOf(';');
        return params < 0 ? u : u.substring(0, params);
    }

    private static String header(CallOpParam prm, String name) {
        for (SipHeader h : prm.getTxOption().getHeaders()) {
            if (name.equalsIgnoreCase(h.getHName())) return h.getHValue();
        }
        return null;
    }

    private static String headerLines(CallOpParam prm) {
        StringBuilder lines = new StringBuilder();
        for (SipHeader h : prm.getTxOption().getHeaders()) lines.append(h.getHName()).append(": ").append(h.getHValue()).append("\r\n");
        return lines.toString();
    }

    private static String response(int code, String text, String to, String sdp) {
        return "SIP/2.0 " + code + " " + text + "\r\nTo: \"" + to + "\" <sip:" + to + ">\r\n"
                + (sdp == null ? "\r\n" : "Content-Type: application/sdp\r\n\r\n" + sdp);
    }

    /**
     * Returns the one live CallInfo, so a value read earlier changes as the call moves on; pjsua2
     * returns a new snapshot on each call.
     */
    public CallInfo getInfo() throws Exception {
        return info;
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.running();
        if (account.uri == null) throw new Error("makeCall: account not created");
        if (info.getState() != 0) throw new Error("makeCall: call already started");
        String callee = userOf(dstUri);
        String xType = header(prm, "X-type");
        String headers = headerLines(prm);
        info.setCallIdString(UUID.randomUUID().toString());
        info.setRemoteUri(dstUri);
        info.setState(CALLING);
        ep.post(() -> {
            localSdp = createSdp(localSdp);
            setState(CALLING, 0, "", "");
            ep.log("INVITE sip:" + callee);
            Account target = Endpoint.registrar.get(callee);
            if (target == null) {
                end(404, "Not Found", response(404, "Not Found", callee, null));
                return;
            }
            info.setRemoteIsFocus(target instanceof Conference.Room);
            int id = nextId.incrementAndGet();
            offered.put(id, this);
            String invite = "INVITE sip:" + callee + " SIP/2.0\r\nFrom: <sip:" + account.uri + ">\r\n" + headers
                    + "Content-Type: application/sdp\r\n\r\n" + localSdp;
            target.onIncomingCall(new OnIncomingCallParam(id, new SipRxData(invite, account.uri, xType == null ? "" : xType)));
            if (offered.remove(id) != null) {
                end(480, "Temporarily Unavailable", response(480, "Temporarily Unavailable", callee, null));
            } else if (info.getState() < EARLY) {
                setState(EARLY, 180, "Ringing", response(180, "Ringing", callee, null));
            }
        });
    }

    public void answer(CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.running();
        if (!incoming) throw new Error("answer: not an incoming call");
        int code = prm.getStatusCode();
        String sdp = prm.getSdp().getWholeSdp();
        String reason = header(prm, "Reason");
        ep.post(() -> {
            Call caller = peer;
            if (info.getState() >= CONNECTING) return;
            if (code >= 300) {
                reject(code, reason);
                return;
            }
            localSdp = sdp == null || sdp.isEmpty() ? createSdp(localSdp) : sdp;
            // A provisional answer only updates the caller, labelled Session Progress whatever the
            // code and carrying SDP only for 183; the callee's own state stays INCOMING, where
            // pjsua2 moves it to EARLY.
            if (code < 200) {
                caller.setState(EARLY, code, "Session Progress", response(code, "Session Progress", account.uri, code == 183 ? localSdp : null));
                return;
            }
            String ok = response(200, "OK", account.uri, localSdp);
            ep.log("200 OK for " + info.getCallIdString());
            setState(CONNECTING, 200, "OK", "");
            caller.setState(CONNECTING, 200, "OK", ok);
            caller.setState(CONFIRMED, 200, "OK", ok);
            setState(CONFIRMED, 200, "OK", "ACK sip:" + account.uri + " SIP/2.0\r\n\r\n");
        });
    }

    public void hangup(CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.running();
        int code = prm.getStatusCode();
        String reason = header(prm, "Reason");
        ep.post(() -> {
            int state = info.getState();
            Call remote = peer;
            if (state == DISCONNECTED) return;
            if (remote == null) {
                end(487, "Request Terminated", "");
            } else if (state < CONNECTING && incoming) {
                reject(code == 0 ? 603 : code, reason);
            } else if (state < CONNECTING) {
                ep.log("CANCEL " + info.getCallIdString());
                end(487, "Request Terminated", "");
                remote.end(487, reason == null ? "Request Terminated" : reason, "CANCEL sip:" + remote.account.uri + " SIP/2.0\r\n\r\n");
            } else {
                ep.log("BYE " + info.getCallIdString());
                end(200, "Normal call clearing", "");
                remote.end(200, reason == null ? "Normal call clearing" : reason, "BYE sip:" + remote.account.uri + " SIP/2.0\r\n\r\n");
            }
        });
    }

    public void reinvite(CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.running();
        if (peer == null || info.getState() != CONFIRMED) throw new Error("reinvite: INVITE session not confirmed");
        ep.post(() -> {
            Call remote = peer;
            localSdp = createSdp(localSdp);
            remote.onCallRxReinvite(new OnCallRxReinviteParam(200, new SipRxData(
                    "INVITE sip:" + remote.account.uri + " SIP/2.0\r\nContent-Type: application/sdp\r\n\r\n" + localSdp, "", "")));
            remote.localSdp = remote.createSdp(remote.localSdp);
            onCallTsxState(new OnCallTsxStateParam(new SipEvent(new SipTransaction("INVITE", 200, 6), 3,
                    response(200, "OK", remote.account.uri, remote.localSdp))));
        });
    }

    public void delete() {
    }

    /** Hands the SDP to the application, which may replace it; returns what it leaves there. */
    private String createSdp(String sdp) {
        OnCallSdpCreatedParam created = new OnCallSdpCreatedParam(new SdpSession(sdp));
        onCallSdpCreated(created);
        return created.getSdp().getWholeSdp();
    }

    private void reject(int code, String reason) {
        String text = code == 486 ? "Busy Here" : code == 603 ? "Decline" : "Temporarily Unavailable";
        end(code, text, "");
        peer.end(code, reason == null ? text : reason, response(code, text, account.uri, null));
    }

    private void end(int code, String reason, String message) {
        setState(DISCONNECTED, code, reason, message);
    }

    private void setState(int state, int code, String reason, String message) {
        info.setState(state);
        info.setLastStatusCode(code);
        info.setReasonString(reason);
        onCallState(new OnCallStateParam(new SipEvent(new SipTransaction("INVITE", code, state), 3, message)));
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallSdpCreated(OnCallSdpCreatedParam prm) {
    }

    public void onCallRxReinvite(OnCallRxReinviteParam prm) {
    }

    public void onCallTsxState(OnCallTsxStateParam prm) {
    }
}
