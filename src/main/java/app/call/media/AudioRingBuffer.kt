/*
 * Stores PCM bytes in a fixed 320,000-byte circular array guarded by one lock, and write accepts
 * data only while isRecording is true.
 */
package app.call.media

internal object AudioRingBuffer {

    private const val bufferSize = (20 * 8000 * 2)
    private var buffer = ByteArray(bufferSize)
    private var writeIndex = 0
    private var count = 0
    private val mLockRingBuffer: Any = Any()
    private var isRecording = false

    private fun resetIndices() {
        writeIndex = 0; count = 0
    }

    fun write(data: ByteArray, size: Int): Int {
        synchronized(mLockRingBuffer) {
            if (!isRecording)
                return 0;

            // A write larger than the free space resets writeIndex and count to 0, discarding what
            // was held, and returns 0. Otherwise bytes wrap, so writeIndex 319,999 with size 2
            // ends at 1.
            if (size > (bufferSize - count)) {
                resetIndices()
                return 0
            } else {
                for (i in 0 until size) {
                    buffer[writeIndex++] = data[i]
                    if (writeIndex == bufferSize)
                        writeIndex = 0
                    count++
                }
                return size
            }
        }
    }
}
