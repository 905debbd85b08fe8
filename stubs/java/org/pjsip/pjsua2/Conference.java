// Stand-in for the conference extension of the custom pjsua2 build (native): a conference event
// subscription needs a focus server, and none runs in this process, so a subscription is refused
// and no room info ever arrives.
package org.pjsip.pjsua2;

public class Conference {
    private transient long swigCPtr;
    private ConferenceConfig config = new ConferenceConfig();
    private int subState;

    protected Conference(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    public Conference() {
        swigCPtr = pjsua2JNI.ref(this);
    }

    protected static long getCPtr(Conference obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public void create(Account account, ConferenceConfig config) throws Exception {
        Endpoint.running();
        if (account == null) throw new Error("create: no account");
        this.config = config;
        if (config.getSubscribe()) subscribeConference(true);
    }

    public void subscribeConference(boolean subscribe) throws Exception {
        Endpoint ep = Endpoint.running();
        ep.post(() -> {
            ep.log("SUBSCRIBE " + config.getUri() + " Event: conference");
            subState = 5;
            OnConferenceEvSubStateParam prm = new OnConferenceEvSubStateParam();
            prm.setE(new SipEvent(new SipTransaction("SUBSCRIBE", 489, 6), 3, "SIP/2.0 489 Bad Event\r\n\r\n"));
            onConferenceEvSubState(prm);
        });
    }

    public ConferenceInfo getInfo() throws Exception {
        ConferenceInfo info = new ConferenceInfo();
        info.setUri(config.getUri());
        info.setSubState(subState);
        return info;
    }

    String uriUser() {
        return Call.userOf(config.getUri());
    }

    public void onConferenceEvSubState(OnConferenceEvSubStateParam prm) {
    }

    public void onConferenceState() {
    }

    public synchronized void delete() {
        pjsua2JNI.free(swigCPtr);
        swigCPtr = 0;
    }
}
