// Stand-in for pjsua2's Endpoint (the native pjsip library): no SIP goes on the wire. User agents
// registered in this process reach each other through an in-process registrar, and every callback
// runs on one library thread, as pjsip's worker would run it.
package org.pjsip.pjsua2;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Endpoint {
    /** pjsua_state: NULL, CREATED, INIT, STARTING, RUNNING, CLOSING. */
    private static final int CREATED = 1, INIT = 2, RUNNING = 4, CLOSING = 5;

    static volatile Endpoint instance;
    /** Registered contacts: user part of the URI -> account. */
    static final Map<String, Account> registrar = new ConcurrentHashMap<>();

    private final Set<Thread> registeredThreads = ConcurrentHashMap.newKeySet();
    private final AudDevManager audDevManager = new AudDevManager();
    private ExecutorService worker;
    private volatile Thread workerThread;
    private volatile int state;
    private LogWriter writer;

    public Endpoint() {
        instance = this;
    }

    public void libCreate() throws Exception {
        if (state != 0) throw new Error("libCreate: library already created");
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "pjsua2");
            t.setDaemon(true);
            workerThread = t;
            return t;
        });
        state = CREATED;
    }

    /**
     * Only the log writer is taken from the config; pjsua2's libInit also applies the log levels
     * and the user agent settings.
     */
    public void libInit(EpConfig config) throws Exception {
        if (state != CREATED) throw new Error("libInit: library not created");
        writer = config.getLogConfig().getWriter();
        state = INIT;
    }

    /**
     * Returns the given type as the transport id, where pjsua2 returns the id of the new
     * transport.
     */
    public int transportCreate(int type, TransportConfig config) throws Exception {
        if (state < INIT) throw new Error("transportCreate: library not initialized");
        SWIGTYPE_p_void handle = new SWIGTYPE_p_void();
        post(() -> onTransportState(new OnTransportStateParam(handle)));
        return type;
    }

    public void transportShutdown(SWIGTYPE_p_void handle) throws Exception {
        if (handle == null) throw new Error("transportShutdown: no transport");
        post(() -> onTransportState(new OnTransportStateParam(null)));
    }

    public void libStart() throws Exception {
        if (state != INIT) throw new Error("libStart: library not initialized");
        state = RUNNING;
    }

    public int libGetState() {
        return state;
    }

    public void libDestroy(long flags) {
        state = CLOSING;
        registrar.values().removeIf(account -> account.endpoint == this);
        if (worker != null) worker.shutdown();
        state = 0;
        if (instance == this) instance = null;
    }

    /**
     * Empty here; in pjsua2, deleting the Endpoint runs its destructor, which calls libDestroy.
     */
    public void delete() {
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    public boolean libIsThreadRegistered() {
        return Thread.currentThread() == workerThread || registeredThreads.contains(Thread.currentThread());
    }

    public void libRegisterThread(String name) {
        registeredThreads.add(Thread.currentThread());
    }

    public void onTransportState(OnTransportStateParam prm) {
    }

    boolean isRunning() {
        return state == RUNNING;
    }

    /** Runs a task on the library thread; logs it as pjsip would. */
    void post(Runnable task) {
        if (worker == null || worker.isShutdown()) return;
        worker.execute(task);
    }

    void log(String message) {
        LogWriter w = writer;
        if (w != null) w.write(new LogEntry(message));
    }

    static Endpoint running() throws Error {
        Endpoint ep = instance;
        if (ep == null || !ep.isRunning()) throw new Error("library is not running");
        return ep;
    }
}
