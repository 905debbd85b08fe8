// Stand-in for the conference extension of the custom pjsua2 build (native) and the conference focus
// behind it: rooms that accounts of this process create, join with their PIN and invite users to; a
// room answers every call to it and dials the users invited to it. A conference event subscription
// to a room is accepted and told the room's state at once, one with no such room refused (489); a
// room tells each conference created for its uri of its state (its id, those dialled or joined,
// those answered) each time one answers, joins or leaves, as a focus's NOTIFY would.
package org.pjsip.pjsua2;

import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Conference {
    private transient long swigCPtr;
    private ConferenceConfig config = new ConferenceConfig();
    private int subState;
    private Account account;
    private Room room;
    /** Conferences created and not yet deleted, which their room tells of its state. */
    private static final Set<Conference> created = ConcurrentHashMap.newKeySet();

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
        this.account = account;
        this.config = config;
        created.add(this);
        if (config.getSubscribe()) subscribeConference(true);
    }

    public void subscribeConference(boolean subscribe) throws Exception {
        Endpoint ep = Endpoint.running();
        ep.post(() -> {
            ep.log("SUBSCRIBE " + config.getUri() + " Event: conference");
            Account focus = Endpoint.registrar.get(uriUser());
            if (focus instanceof Room) {
                answer("SUBSCRIBE", 200, "OK", "");
                tell((Room) focus);
                return;
            }
            subState = 5;
            OnConferenceEvSubStateParam prm = new OnConferenceEvSubStateParam();
            prm.setE(new SipEvent(new SipTransaction("SUBSCRIBE", 489, 6), 3, "SIP/2.0 489 Bad Event\r\n\r\n"));
            onConferenceEvSubState(prm);
        });
    }

    /** Rooms of the in-process conference focus, by conference id. */
    static final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private static final AtomicInteger nextRoom = new AtomicInteger(100000);

    /**
     * Asks the focus for a new room named name, at the host of this conference's account, that
     * dials the given users (user@host, or a user at the room's host); answered 200 with the
     * room's Contact, its Subject (the name) and its PIN (X-pin).
     */
    public void createRoom(String name, StringVector users) throws Exception {
        Endpoint ep = Endpoint.running();
        ep.post(() -> {
            ep.log("INVITE conference factory: " + name);
            String host = account.uri.substring(account.uri.indexOf('@') + 1);
            Room room = new Room("KR" + nextRoom.getAndIncrement(), host, name, String.format("%04d", new Random().nextInt(10000)));
            answer("INVITE", 200, "OK", room.headers() + "X-pin: " + room.pin + "\r\n");
            room.dial(users);
        });
    }

    /** Asks the focus for the room with this conference id and PIN: 200 with its Contact and Subject, 403 on a wrong PIN, 404 without such a room. */
    public void joinRoom(String conferenceId, String pin) throws Exception {
        Endpoint ep = Endpoint.running();
        ep.post(() -> {
            Room room = rooms.get(conferenceId);
            if (room == null) answer("INVITE", 404, "Not Found", "");
            else if (!room.pin.equals(pin)) answer("INVITE", 403, "Forbidden", "");
            else answer("INVITE", 200, "OK", room.headers());
        });
    }

    /** Asks the room with this conference id to dial the given users: 202, or 404 without such a room. */
    public void inviteUsers(String conferenceId, StringVector users) throws Exception {
        Endpoint ep = Endpoint.running();
        ep.post(() -> {
            Room room = rooms.get(conferenceId);
            if (room == null) {
                answer("REFER", 404, "Not Found", "");
                return;
            }
            answer("REFER", 202, "Accepted", "");
            room.dial(users);
        });
    }

    private void answer(String method, int code, String text, String headers) {
        OnConferenceEvSubStateParam prm = new OnConferenceEvSubStateParam();
        prm.setE(new SipEvent(new SipTransaction(method, code, 6), 3, "SIP/2.0 " + code + " " + text + "\r\n" + headers + "\r\n"));
        onConferenceEvSubState(prm);
    }

    /**
     * A room of the focus: a user agent registered as its conference id at its host, which answers
     * every call to it and dials the users invited to it. It outlives the endpoint that made it.
     */
    static final class Room extends Account {
        final String name;
        final String pin;
        /** Its calls, dialled or joined, until they end; those answered. */
        final Set<Call> members = ConcurrentHashMap.newKeySet(), answered = ConcurrentHashMap.newKeySet();

        Room(String id, String host, String name, String pin) {
            this.name = name;
            this.pin = pin;
            uri = id + "@" + host;
            rooms.put(id, this);
            Endpoint.registrar.put(uri, this);
        }

        String headers() {
            return "Contact: <sip:" + uri + ">\r\nSubject: " + name + "\r\n";
        }

        void dial(StringVector users) {
            for (String user : users) {
                try {
                    new Member(-1).makeCall("sip:" + (user.contains("@") ? user : user + uri.substring(uri.indexOf('@'))), new CallOpParam(true));
                } catch (Exception e) {
                    // a user that cannot be dialled is left out
                }
            }
        }

        @Override
        public void onIncomingCall(OnIncomingCallParam prm) {
            try {
                CallOpParam ok = new CallOpParam();
                ok.setStatusCode(200);
                new Member(prm.getCallId()).answer(ok);
            } catch (Exception e) {
                // the caller is left ringing
            }
        }

        /** A call of the room: a member from its start until it ends; once answered or ended, the room's conferences are told. */
        private final class Member extends Call {
            Member(int callId) {
                super(Room.this, callId);
            }

            @Override
            public void onCallState(OnCallStateParam prm) {
                int state = prm.getE().getBody().getTsxState().getTsx().getState();
                if (state < 5) {
                    members.add(this);
                    return;
                }
                if (state == 5) answered.add(this);
                else if (members.remove(this)) answered.remove(this);
                for (Conference conference : created) {
                    if (uri.equals(conference.uriUser())) conference.tell(Room.this);
                }
            }
        }
    }

    /** Tells this conference its room's state (subscription active), as the focus's NOTIFY would. */
    private void tell(Room room) {
        this.room = room;
        subState = 4;
        onConferenceState();
    }

    public ConferenceInfo getInfo() throws Exception {
        ConferenceInfo info = new ConferenceInfo();
        info.setUri(config.getUri());
        info.setSubState(subState);
        if (room != null) {
            info.setConferenceId(room.uri.substring(0, room.uri.indexOf('@')));
            info.setTotalUserCount(room.members.size());
            info.setConnectedUserCount(room.answered.size());
            info.setInfoUpdated(true);
        }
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
        created.remove(this);
        pjsua2JNI.free(swigCPtr);
        swigCPtr = 0;
    }
}
