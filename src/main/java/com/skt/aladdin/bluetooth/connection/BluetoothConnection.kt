/*
 * Runs one outgoing RFCOMM connection with two worker threads: ConnectThread opens the socket and
 * hands it to connected(), which starts ConnectedThread to read messages until the link drops.
 * This object's monitor guards both threads, the state field and every thread swap. A thread
 * reports FAILED or LOST only if it is still the current one, so cancelled threads stay silent.
 * Each message is a Java-serialized String preceded by its own object stream header, and write is
 * ignored unless the state is CONNECTED.
 */
package com.skt.aladdin.bluetooth.connection

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import com.skt.aladdin.bluetooth.BluetoothUuids
import com.skt.aladdin.bluetooth.ConnectionListener
import com.skt.nugumobilebase.util.NuguLogger
import java.io.IOException
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.io.OutputStream

class BluetoothConnection(messageListener: ConnectionListener) {

    private val listener: ConnectionListener = messageListener

    private val adapterLazy = lazy { BluetoothAdapter.getDefaultAdapter() }

    private var connectThread: ConnectThread? = null
    private var connectedThread: ConnectedThread? = null

    private var state = BluetoothUuids.ConnectionState.NONE

    private fun obtainAdapter(): BluetoothAdapter? {
        return adapterLazy.value
    }

    /**
     * Notifies the listener only on a real change, on whatever thread calls this and while this
     * object's lock is held; a repeated NONE from stop() is logged but not reported.
     */
    @Synchronized
    private fun updateState(newState: BluetoothUuids.ConnectionState) {
        val oldState = state
        state = newState
        NuguLogger.info(oldState.toString() + " -> " + newState)
        if (oldState != newState) {
            listener.onStateChanged(newState)
        }
    }

    @Synchronized
    fun connect(device: BluetoothDevice) {
        NuguLogger.info(device.toString())

        // A pending attempt is only cancelled here while it reports CONNECTING. Closing its socket
        // makes its blocked connect() fail, and because connectThread has been replaced, it then
        // reports nothing.
        if (state == BluetoothUuids.ConnectionState.CONNECTING) {
            connectThread?.cancel()
            connectThread = null
        }

        // Closing the socket ends the old read loop with an IOException; connectedThread is null
        // by then, so no LOST is reported.
        connectedThread?.cancel()
        connectedThread = null

        connectThread = ConnectThread(device)
        connectThread?.start()
    }

    @Synchronized
    fun connected(socket: BluetoothSocket) {
        NuguLogger.debug()

        connectThread?.cancel()
        connectThread = null

        connectedThread?.cancel()
        connectedThread = null
        connectedThread = ConnectedThread(socket)
        connectedThread?.start()
    }

    @Synchronized
    fun stop() {
        NuguLogger.debug()

        connectThread?.cancel()
        connectThread = null

        connectedThread?.cancel()
        connectedThread = null

        updateState(BluetoothUuids.ConnectionState.NONE)
    }

    /**
     * Takes the current thread under the lock but writes outside it, so a slow socket write does
     * not block connect or stop.
     */
    fun write(str: String) {
        var write: ConnectedThread?
        synchronized(this) {
            if (state != BluetoothUuids.ConnectionState.CONNECTED) {
                return
            } else {
                write = connectedThread
            }
        }
        write?.write(str)
    }

    private fun connectionFailed() {
        NuguLogger.debug()
        updateState(BluetoothUuids.ConnectionState.FAILED)
    }

    private fun connectionLost() {
        NuguLogger.debug()
        updateState(BluetoothUuids.ConnectionState.LOST)
    }

    private inner class ConnectThread(device: BluetoothDevice) : Thread() {
        /**
         * The socket is created on the thread that calls connect(); on failure it is null and
         * run() reports FAILED.
         */
        private val socket = try {
            device.createInsecureRfcommSocketToServiceRecord(BluetoothUuids.getClientUuid())
        } catch (e: IOException) {
            NuguLogger.logException(e)
            null
        }

        fun cancel() {
            try {
                socket?.close()
            } catch (e: IOException) {
                NuguLogger.warnException(e)
            }
        }

        override fun run() {
            val mmSocket = socket
            val adapter = obtainAdapter()
            if (mmSocket == null || adapter == null) {
                connectionFailed()
                return
            }

            updateState(BluetoothUuids.ConnectionState.CONNECTING)
            NuguLogger.debug()
            setName("ConnectThread")
            // 연결하기 전에 디바이스 검색을 취소합니다.
            adapter.cancelDiscovery()

            try {
                mmSocket.connect()
            } catch (e: IOException) {
                NuguLogger.warnException(e)
                try {
                    mmSocket.close()
                } catch (e2: IOException) {
                    NuguLogger.warnException(e2)
                }

                // A cancelled or replaced attempt also lands here because cancel() closes the
                // socket; only the current one reports FAILED.
                synchronized(this@BluetoothConnection) {
                    if (connectThread === this) connectionFailed()
                }
                return
            }

            // Cleared before connected() so that its connectThread?.cancel() does not close the
            // socket just opened.
            synchronized(this@BluetoothConnection) {
                connectThread = null
            }

            connected(mmSocket)

        }
    }

    private inner class ConnectedThread(private val socket: BluetoothSocket) : Thread() {
        private val inputStream: InputStream?
        private val outputStream: OutputStream?

        init {
            NuguLogger.debug()

            var tmpIn: InputStream? = null
            var tmpOut: OutputStream? = null

            try {
                // If a stream cannot be obtained it stays null: write() then reports LOST, and
                // run() reports FAILED when the input stream is missing.
                tmpIn = socket.inputStream
                tmpOut = socket.outputStream
            } catch (e: IOException) {
                NuguLogger.logException(e)

            }

            inputStream = tmpIn
            outputStream = tmpOut
        }

        fun cancel() {
            try {
                socket.close()
            } catch (e: IOException) {
                NuguLogger.warnException(e)
            }
        }

        fun write(str: String) {
            val outputStream = this.outputStream ?: run {
                connectionLost()
                return
            }

            try {
                // A new ObjectOutputStream per message writes a fresh stream header, matching the
                // new ObjectInputStream the reader opens for each message. A failed write is only
                // logged and leaves the state unchanged.
                val objectOutputStream = ObjectOutputStream(outputStream)
                objectOutputStream.writeObject(str)
                objectOutputStream.flush()
                listener.onMessageSent(str)
            } catch (e: IOException) {
                NuguLogger.warnException(e)
            }

        }

        // 메시지는 문자열만 주고받으므로 어떤 클래스도 읽어 들이지 않습니다.
        private fun openStringInputStream(input: InputStream): ObjectInputStream {
            // InvalidClassException is an IOException, so a stream holding any object that needs
            // class resolution ends the read loop as a lost connection.
            return object : ObjectInputStream(input) {
                override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                    throw InvalidClassException(desc.name, "Unexpected class in stream")
                }

                override fun resolveProxyClass(interfaces: Array<out String>): Class<*> {
                    throw InvalidClassException("Unexpected proxy class in stream")
                }
            }
        }

        override fun run() {
            val inputStream = this.inputStream ?: run {
                connectionFailed()
                return
            }
            updateState(BluetoothUuids.ConnectionState.CONNECTED)
            NuguLogger.debug()

            // The state is read without the lock; once stop() or a failure moves it off CONNECTED,
            // the loop ends after its current read returns.
            while (this@BluetoothConnection.state == BluetoothUuids.ConnectionState.CONNECTED) {
                try {
                    val objectInputStream = openStringInputStream(inputStream)
                    NuguLogger.debug()

                    val message = objectInputStream.readObject()
                    // Anything that is not a String, including null, is dropped.
                    if (message is String)
                        listener.onMessageReceived(message)
                } catch (e: IOException) {
                    NuguLogger.warnException(e)
                    synchronized(this@BluetoothConnection) {
                        if (connectedThread === this) connectionLost()
                    }
                    break
                }

            }
        }
    }
}
