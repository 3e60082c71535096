/*
 * Sends a batch of files over a socket held in a shared ClientState, working on a background
 * thread. startSending runs SendTask, which takes the socket's streams into the input and output
 * fields and writes the TransferDetails and then AppRepository.history as serialized objects.
 * Then, for each item, it calls prepareFile, writes the raw bytes with sendFile, and blocks until
 * the peer sends an "ok" line. sendFile writes through the output field, so nothing is written
 * until SendTask has set it. Progress, completion and failure are reported to the context, which
 * also serves as the ProgressListener.
 */
package unnamed

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.net.ConnectException
import java.net.Socket

/**
 * The context passed in must implement ProgressListener, or construction fails with a
 * ClassCastException.
 */
class FileSendClient(context: Context, detailsInfoToTransfer: TransferDetails) {

    private var context: Context? = null
    var callback: ProgressListener? = null
    private lateinit var transferDetails: TransferDetails
    var input: InputStream? = null
    var output: OutputStream? = null


    private var sendTask: SendTask? = null
    private var sendThread: Thread? = null



    /**
     * Both fields live in the companion object, so every ClientState instance reads and writes the
     * same socket and flag; sharedState is the instance used here.
     */
    class ClientState{

        companion object {
            var connectedSocket: Socket? = null
            var connected: Boolean = false
        }

        fun setSocket(socket: Socket?) {
            connectedSocket = socket
        }

        fun getSocket(): Socket? {
            return connectedSocket
        }

        fun setConnected(isOwner: Boolean) {
            connected = isOwner
        }

        fun isConnected(): Boolean {
            return connected
        }

    }

    companion object {
        @JvmField val sharedState=ClientState()


        @Throws(IOException::class)
        fun copyFile(src: File?, dst: File?) {
            val `in`: InputStream = FileInputStream(src)
            try {
                val out: OutputStream = FileOutputStream(dst)
                try {
                    var len: Int
                    val buf = ByteArray(1024)
                    while (`in`.read(buf).also { len = it } > 0) {
                        out.write(buf, 0, len)
                    }
                } finally {
                    out.close()
                }
            } finally {
                `in`.close()
            }
        }

    }


  inner  class SendTask : Runnable {
        override fun run() {
            try {
                // With no socket set, the task ends without calling onTransferComplete or
                // onTransferFailed.
                val socket = sharedState.getSocket()

                if (socket != null) {
                    input=socket.getInputStream()
                    output=socket.getOutputStream()
                    var reader: BufferedReader? = null
                    input?.let {
                        reader = BufferedReader(InputStreamReader(it, "UTF-8"))
                    }
                    val dataIn = BufferedReader(reader)
                    val oos = ObjectOutputStream(output)

                    // These two objects precede the raw file bytes on the same stream, so the
                    // receiver has to read them first and in this order.
                    oos.writeObject(getTransferDetails())
                    oos.flush()
                    oos.writeObject(AppRepository.history)
                    oos.flush()
                    // Files go one at a time; the next one starts only after the previous one's
                    // "ok" has arrived.
                    for (i in
                    AppRepository.history) {
                        prepareFile(i)
                        sendFile(i)
                        // wait until the receiver acknowledges the file with "ok"
                        while (true) {
                            // readLine returns null at end of stream: the peer has closed.
                            val dataIns: String = dataIn.readLine() ?: throw IOException("connection closed")
                            // Any other line is skipped, so stray text from the peer is not taken
                            // as an acknowledgement.
                            if (dataIns != "ok") {
                                continue
                            } else {
                                break
                            }
                        }
                    }
                    callback?.onTransferComplete()
                }
            } catch (e: ConnectException) {
                e.printStackTrace()
                callback?.onTransferFailed()
            } catch (e: IOException) {
                e.printStackTrace()
                callback?.onTransferFailed()
            }
            catch (e: java.lang.Exception) {
                e.printStackTrace()
                callback?.onTransferFailed()
            }
        }
    }

    fun getContext(): Context? {
        return context
    }


    fun getTransferDetails(): TransferDetails? {
        return transferDetails
    }


    fun prepareFile(fileSharingModelClass: FileSharingModelClass) {
        try {

            var name = File(fileSharingModelClass.path).name
            // For "Apps" items (in any letter case) the label with spaces removed is used instead,
            // e.g. label "My App" gives "MyApp.apk"; otherwise the source's file name is kept.
            if (fileSharingModelClass.category.equals("Apps", ignoreCase = true)) {
                name = fileSharingModelClass.label.replace(" ", "") + ".apk"
            }
            val source = File(fileSharingModelClass.path)
            // The copy goes to <filesDir>/Send/<category>; if the context was set to null,
            // getContext()!! throws, and the catch below absorbs it.
            val receiveFolder = File(getContext()!!.getFilesDir().toString() + "/Send/" + fileSharingModelClass.category)
            if (!receiveFolder.exists()) {
                receiveFolder.mkdirs()
            }
            val destFile = File(receiveFolder, name)
            destFile.getAbsolutePath()

            // A file that already exists under this name is kept and not overwritten.
            if (!destFile.exists()) {
                copyFile(source, destFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Streams the file at path, not the copy made by prepareFile, to output in chunks of up to
     * 8192 bytes, and adds each chunk's size to transferDetails under the item's type.
     */
    fun sendFile(fileSharingModelClass: FileSharingModelClass) {
        var fis: FileInputStream? = null
        try {
            var numRead = 0
            var chunkCount:Long=0
            val buf = ByteArray(8192)
            fis = FileInputStream(File(fileSharingModelClass.path))

            while (fis.read(buf).also { numRead = it } != -1) {
                output?.write(buf, 0, numRead)

                output?.flush()
                chunkCount+=1
                transferDetails.addProgress(numRead, fileSharingModelClass.type)


                // report progress every 30 chunks
                if (chunkCount%30==0L){
                    callback?.onProgressUpdate(transferDetails)
                }
            }
            fis.close()
            callback?.onProgressUpdate(transferDetails)

        } catch (e: IOException) {
            fis?.close()
            e.printStackTrace()
            // SendTask reports the failure and ends; no acknowledgement can follow.
            throw e
        }
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    fun setTransferDetails(detailsInfoToTransfer: TransferDetails?) {
        // With !!, a null argument throws NullPointerException instead of being stored.
        transferDetails = detailsInfoToTransfer!!
    }


    init {
        this.context = context
        this.callback = context as ProgressListener
        this.transferDetails = detailsInfoToTransfer;

    }

    /**
     * Each call starts a new thread with a new SendTask; earlier threads keep running on the same
     * socket and streams.
     */
    fun startSending()
    {
        sendTask = SendTask()
        sendThread = Thread(sendTask)
        sendThread?.start()
    }

}
