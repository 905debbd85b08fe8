// Stand-in for pjsua2's Account (native pjsip library): registers with the in-process registrar of
// the stand-in Endpoint; a registration without credentials is refused with 401.
package org.pjsip.pjsua2;

public class Account {
    Endpoint endpoint;
    String uri;
    private AccountConfig config;

    public void create(AccountConfig config) throws Exception {
        endpoint = Endpoint.running();
        this.config = config;
        uri = Call.userOf(config.getIdUri());
        endpoint.post(() -> register(true));
    }

    public void setRegistration(boolean renew) throws Exception {
        if (endpoint == null) throw new Error("setRegistration: account not created");
        endpoint.post(() -> register(renew));
    }

    private void register(boolean renew) {
        long expires = config.getRegConfig().getTimeoutSec();
        endpoint.log("REGISTER " + config.getIdUri() + " expires=" + (renew ? expires : 0));
        if (!renew) {
            Endpoint.registrar.remove(uri, this);
            onRegState(new OnRegStateParam(200, "OK", 0));
            return;
        }
        AuthCredInfoVector creds = config.getSipConfig().getAuthCreds();
        // Only the first credential's secret is checked, and any non-empty one is accepted; no
        // username or realm is compared.
        if (creds.isEmpty() || creds.get(0).getData() == null || creds.get(0).getData().isEmpty()) {
            onRegState(new OnRegStateParam(401, "Unauthorized", expires));
            return;
        }
        Endpoint.registrar.put(uri, this);
        onRegState(new OnRegStateParam(200, "OK", expires));
    }

    public void shutdown() {
        if (uri != null) Endpoint.registrar.remove(uri, this);
    }

    public void delete() {
        shutdown();
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onRegState(OnRegStateParam prm) {
    }
}
