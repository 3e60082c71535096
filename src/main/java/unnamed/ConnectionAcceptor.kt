/*
 * Accepts one peer connection on the transfer port, runs a line-based handshake, then opens a
 * transfer progress screen. The server and peer sockets live in WifiDirectController.Companion,
 * and flags on the given controller record the connection state. The steps must run in order:
 * create the socket, set address reuse, bind, then accept. Any exception closes the server socket
 * and calls startServer.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive.ReceivingProgressActivity
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SendingProgressActivity
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.SocketException

/**
 * Each run sets autoConnect first. It ends by returning after a successful handshake or by handing
 * control back to startServer.
 */
class ConnectionAcceptor(private val wifiUtils: WifiDirectController) : Runnable {
    override fun run() {
        wifiUtils.autoConnect = true

        try {
            // If creation throws, the assignment is skipped and serverSocket keeps its previous
            // value.
            WifiDirectController.Companion.serverSocket = ServerSocket()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (WifiDirectController.Companion.serverSocket != null) {
            try {
                // Address reuse must be set before bind to take effect. It lets the port be bound
                // again while an earlier socket on it is still closing.
                WifiDirectController.Companion.serverSocket!!.setReuseAddress(true)
            } catch (e: SocketException) {
                e.printStackTrace()
            }
        }

        val listenSocket = WifiDirectController.Companion.serverSocket
        while (listenSocket == null) {
            // spins forever if the server socket could not be created
        }

        try {
            // accept blocks until a peer connects, and the peer's socket is kept in groupSocket.
            listenSocket.bind(InetSocketAddress(AppRepository.transferPort))
            WifiDirectController.Companion.groupSocket = WifiDirectController.Companion.serverSocket?.accept()

            val oStream1 = WifiDirectController.Companion.groupSocket?.getOutputStream()
            val iStream1 = WifiDirectController.Companion.groupSocket!!.getInputStream()
            val sRead = InputStreamReader(iStream1)
            val bRead = BufferedReader(sRead)
            val pwrite = PrintWriter(oStream1)

            // Handshake: wait for a "connected" line, then answer "received". A null line (peer
            // closed) goes to the failure path below, which listens afresh.
            while (wifiUtils.connecting) {
                val line = bRead.readLine()
                if (line != null) {
                    // Any other non-null line is ignored and the next one is read. If connecting
                    // turns false meanwhile, the loop ends and run returns without opening a
                    // screen.
                    if (FileTypes.isActionEqual(line, "connected")) {
                        pwrite.println("received")
                        pwrite.flush()
                        wifiUtils.wifiEnabled = true
                        wifiUtils.groupCreated = true
                        wifiUtils.connecting = false
                        // A side that was discovering stops discovery and opens the receiving
                        // screen; otherwise it opens the sending screen. The owner extra is true
                        // either way, because groupCreated was just set.
                        if (wifiUtils.discovering) {
                            wifiUtils.stopPeerDiscovery()
                            if (wifiUtils.context != null) {
                                // The cast throws if context is not an Activity, and that
                                // exception takes the failure path.
                                val intent =
                                    Intent(wifiUtils.context, ReceivingProgressActivity::class.java)
                                intent.putExtra("owner", wifiUtils.groupCreated)
                                (wifiUtils.context as Activity).startActivityForResult(
                                    intent,
                                    AppRepository.transferRequestCode
                                )
                            }

                            wifiUtils.peerConnected = true
                        } else {
                            if (wifiUtils.context != null) {
                                val intent =
                                    Intent(wifiUtils.context, SendingProgressActivity::class.java)
                                intent.putExtra("owner", wifiUtils.groupCreated)
                                (wifiUtils.context as Activity).startActivityForResult(
                                    intent,
                                    AppRepository.transferRequestCode
                                )
                            }
                        }
                        // Returning leaves groupSocket and the bound server socket open.
                        return
                    }
                } else throw IOException("connection closed")
            }
        } catch (e: Exception) {
            if (WifiDirectController.Companion.serverSocket != null) {
                try {
                    WifiDirectController.Companion.serverSocket!!.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
            // The closed socket does not stay in the shared field while startServer runs.
            WifiDirectController.Companion.serverSocket = null
            wifiUtils.startServer()
            e.printStackTrace()
        }
    }
}
