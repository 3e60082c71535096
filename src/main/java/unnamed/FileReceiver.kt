/*
 * Receives a batch of files over a socket held in the companion object. startListening runs
 * ListenerTask on a new thread, which reads a TransferDetails object and then a list of
 * FileSharingModelClass through an ObjectInputStream limited by isAllowedClass. It then calls
 * receiveFile for each entry in order and answers "ok" after each one. receiveFile copies stream
 * bytes into a file that createTargetFile places under the Downloads folder. The listener thread
 * sets inputStream, outputStream and detailsInfo, and reports details, progress, end and
 * interruption to the context as a TransferListener.
 */
package unnamed

import android.content.Context
import android.os.Environment

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.io.OutputStream
import java.io.PrintWriter
import java.net.ConnectException
import java.net.Socket

class FileReceiver(context: Context?) {

    private var listener: ListenerTask? = null
    var inputStream: InputStream? = null
    var outputStream: OutputStream? = null
    private var thread: Thread? = null
    var detailsInfo: TransferDetails? = null
    var context: Context? = null
    var callbacks: TransferListener? = null

    init {
        this.context = context
        // The cast fails for a null context or for one that does not implement TransferListener,
        // so construction throws in those cases.
        this.callbacks = context as TransferListener
    }

    private fun createTargetFile(fileSharingModelClass: FileSharingModelClass?): File? {

        try {

            // Only the last name component of the sender's path is kept, so any directories in it
            // are dropped; for apps the name is the label without spaces plus ".apk".
            var filename = File(fileSharingModelClass!!.path).name

            if (fileSharingModelClass.category.equals("Apps",ignoreCase = true)) {
                filename = File(fileSharingModelClass.label.replace(" ", "") + ".apk").name
            }

            val base = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .absolutePath + "/" + context!!.resources.getString(R.string.external_storage_name))

            var path = base.path + "/" + File(fileSharingModelClass.category).name

            var dir = File(path)

            path = "$path/$filename"

            val file = File(path)
            // The check compares canonical paths: a category of ".." gives base/../name, which
            // resolves outside base and is rejected.
            if (!file.canonicalPath.startsWith(base.canonicalPath + File.separator)) {
                throw IOException("Target file outside of storage folder: $path")
            }

            if (!dir.exists()) {
                dir.mkdirs()
            }

            if (!file.exists()) {
                file.createNewFile()
            }

            return file
        } catch (e:IOException) {
            e.printStackTrace()
        }

        // Null means the file could not be placed; receiveFile turns that into an IOException.
        return null
    }

    fun receiveFile(fileSharingModelClass: FileSharingModelClass?) {
        var output: FileOutputStream? = null
        try {

            val targetFile = createTargetFile(fileSharingModelClass)
            output =  FileOutputStream(targetFile ?: throw IOException("Cannot create target file"))

            val buffer = ByteArray(8*1024);
            // holds the last count read; stays as it was when there is no stream
            var bytes = -1
            var progress: Long = 0
            val end = fileSharingModelClass?.size

            // A size of 0 skips the loop and leaves an empty file.
            while (progress < end!!) {

                // Each pass adds to progress however many bytes this read returned, up to the
                // 8192-byte buffer.
                val read = inputStream?.read(buffer)
                if (read != null) {
                    bytes = read
                }

                if (read == -1) {
                    throw IOException("connection closed before the whole file arrived")
                }

                output.write(buffer, 0,bytes)
                output.flush()

                progress += bytes

                if (detailsInfo != null) {
                    detailsInfo?.addProgress(bytes, fileSharingModelClass?.type!!)
                }

                // Listeners get an update after every chunk and once more after the file is
                // closed.
                callbacks?.onProgressUpdate(detailsInfo)

            }

            output.close()

            callbacks?.onProgressUpdate(detailsInfo)

        } catch (e:IOException)  {
            // The stream is closed before the rethrow, and the IOException then ends
            // ListenerTask's loop, so later files in the batch are not read.
            output?.close()
            e.printStackTrace()
            // The caller must not acknowledge a file that did not arrive whole.
            throw e
        }

    }


    /**
     * Accepts primitive arrays, and classes or object arrays whose package is exactly the model's
     * package, java.lang or java.util. For example, "[Ljava.lang.String;" becomes java.lang.String
     * with package java.lang and passes, while java.util.concurrent classes do not match.
     */
    private fun isAllowedClass(className: String): Boolean {
        var name = className.trimStart('[')
        if (name.length == 1) {
            return true
        }
        if (name.startsWith("L") && name.endsWith(";")) {
            name = name.substring(1, name.length - 1)
        }
        val pkg = name.substringBeforeLast('.', "")
        return pkg == FileSharingModelClass::class.java.name.substringBeforeLast('.', "") ||
                pkg == "java.lang" || pkg == "java.util"
    }

    /**
     * Each call starts a new thread with a fresh ListenerTask, and the socket must already be set.
     */
    fun startListening(){
        listener = ListenerTask()
        thread = Thread(listener)
        thread?.start()
    }

    inner class ListenerTask : Runnable{

        private fun receiveFiles() {
            try {
                // Without a socket the task ends without any callback.
                if (socket != null) {

                    inputStream =  socket?.getInputStream()
                    outputStream = socket?.getOutputStream()

                    val objectInputStream = object : ObjectInputStream(inputStream) {
                        override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                            if (!isAllowedClass(desc.name)) {
                                throw ClassNotFoundException(desc.name)
                            }
                            return super.resolveClass(desc)
                        }
                    }
                    val objectOutputStream = PrintWriter(outputStream)

                    // The details object must come first and the file list second, in the order
                    // the peer writes them.
                    detailsInfo = objectInputStream.readObject() as TransferDetails

                    if (callbacks != null) {
                        callbacks?.onDetailsReceived(detailsInfo)

                    }

                    val files = objectInputStream.readObject() as ArrayList<FileSharingModelClass>
                    // Entries go into history before any of their bytes have arrived.
                    AppRepository.history.addAll(files)


                    files.forEach {

                        receiveFile(it)
                        objectOutputStream.println("ok")
                        objectOutputStream.flush()

                    }

                    if (callbacks != null) {
                        callbacks?.onTransferEnded()

                    }

                }
            } catch (e: ConnectException) {
                // ConnectException is a subclass of IOException and is handled the same way.
                e.printStackTrace()
                if (callbacks != null) {
                    callbacks?.onTransferInterrupted()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                if (callbacks != null) {
                    callbacks?.onTransferInterrupted()
                }
            } catch (e: ClassNotFoundException) {
                // Raised by resolveClass when the stream names a class that isAllowedClass
                // rejects.
                e.printStackTrace()
                if (callbacks != null) {
                    callbacks?.onTransferInterrupted()
                }

            }
        }

        override fun run() {
            receiveFiles()

        }
    }

    companion object ConnectionHandler {
        /**
         * Exposes the companion to Java callers as a static field.
         */
        @JvmField val connectionHandler = this

        /**
         * A single socket shared by every FileReceiver instance.
         */
        private var socket: Socket? = null

        fun getSocket(): Socket? {
            return socket
        }

        fun setSocket(socket: Socket?) {
            FileReceiver.socket = socket
        }
    }

}
