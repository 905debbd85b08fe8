/*
 * Describes one call request (outgoing call, conference, receive, resume or accept) as a
 * Parcelable value so it can pass between Android components. The companion's factories fill only
 * the fields each action type uses and leave the rest null. The Parcel constructor and
 * writeToParcel handle the nine fields in the same fixed order, and CREATOR lets Android rebuild
 * instances from a Parcel.
 */
package com.skt.nugumobilecall.model

import android.os.Parcel
import android.os.Parcelable
import app.call.model.MediaRoute
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.readIntOptional
import com.skt.nugumobilebase.ui2.writeIntOptional

data class CallRequestAction(
    val calleeNid: String?,
    val calleeDid: String?,
    val actionType: CallActionType,
    val callType: MediaRoute?,
    val calleeName: String? = null,
    val confRoomName: String? = null,
    val confCallParticipants: List<String>? = null,
    val confRoomId: String? = null,
    val confRoomDomain: String? = null
) : Parcelable {

    /**
     * Stored in the parcel by ordinal, so reordering or inserting constants changes how earlier
     * parcels decode, and an ordinal of 5 or more throws on read.
     */
    enum class CallActionType {
        CALL, CONF_CALL, RECEIVE, RESUME, ACCEPT;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. A null participant list is
     * written as null but comes back here as an empty list.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        CallActionType.values()[source.readInt()],
        source.readIntOptional()?.let { MediaRoute.values()[it] },
        source.readString(),
        source.readString(),
        mutableListOf<String>().apply { source.readStringList(this) },
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(calleeNid)
        writeString(calleeDid)
        writeInt(actionType.ordinal)
        // writeIntOptional lets a null route round-trip, which the receive, resume, accept and
        // conference factories rely on.
        writeIntOptional(callType?.ordinal)
        writeString(calleeName)
        writeString(confRoomName)
        writeStringList(confCallParticipants)
        writeString(confRoomId)
        writeString(confRoomDomain)
    }

    /**
     * Zero, because no file descriptors are flattened.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object Factory {
        /**
         * Outgoing call addressed by nid only, routed as N2N_ALL, with no did.
         */
        fun newCallAction(
            calleeNid: String,
            calleeName: String?
        ) = CallRequestAction(calleeNid, null, CallActionType.CALL, MediaRoute.N2N_ALL, calleeName)

        // The callee's id reuses the domain part of the local id, when one is known
        fun newCalleeCallAction(
            calleeDid: String,
            calleeName: String?
        ) = CallRequestAction(
            DeviceInfo2.getCarrier().takeIf { it.isNotEmpty() }?.let { "$calleeDid@${it.substringAfter("@")}" },
            calleeDid,
            CallActionType.CALL,
            MediaRoute.D2D,
            calleeName
        )

        fun newReceiveAction() =
            CallRequestAction(null, null, CallActionType.RECEIVE, null)

        fun newResumeAction() =
            CallRequestAction(null, null, CallActionType.RESUME, null)

        /**
         * Conference request: room id and domain are required, while callee fields and route stay
         * null.
         */
        fun newConfCallAction(
            confRoomId: String,
            confRoomDomain: String,
            confRoomName: String? = null,
            confCallParticipants: List<String>? = null
        ) = CallRequestAction(
            null, null, CallActionType.CONF_CALL, null, null, confRoomName,
            confCallParticipants, confRoomId, confRoomDomain
        )

        fun newAcceptAction() =
            CallRequestAction(null, null, CallActionType.ACCEPT, null)

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CallRequestAction> =
            object : Parcelable.Creator<CallRequestAction> {
                override fun createFromParcel(source: Parcel) =
                    CallRequestAction(source)

                override fun newArray(size: Int) = arrayOfNulls<CallRequestAction>(size)
            }
    }
}
