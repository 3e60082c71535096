/*
 * Opens a client TCP connection to a peer on AppRepository.transferPort and stores it in the
 * shared static WifiDirectController.clientSocket, where other code can reach it. A failed connect
 * either hands the address back to wifiUtils.sendConnectionRequest or ends the run. Once
 * connected, it sends a "connected" line and reads lines until "received" arrives. It then updates
 * the wifiUtils flags, stops peer discovery and opens the receiving or sending progress screen.
 * Both loops run only while wifiUtils.connecting stays true, so clearing that flag elsewhere ends
 * the attempt.
 */
package unnamed

import android.app.Activity
import android.content.Intent

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive.ReceivingProgressActivity
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SendingProgressActivity

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException

class ConnectionThread(private val wifiUtils:WifiDirectController, private val peerAddress:String) : Runnable {
        override fun run() {
            // Each run replaces the shared socket, so any earlier socket held there is no longer
            // reachable through it.
            WifiDirectController.clientSocket = Socket()
            try {
                // Set before connect, because the reuse option only takes effect before the socket
                // is bound.
                WifiDirectController.clientSocket?.reuseAddress = true
            } catch (e:SocketException) { e.printStackTrace() }
            try {
                // The timeout is 10000 ms. A timeout throws SocketTimeoutException, which is an
                // IOException and not a SocketException, so it ends the run through the second
                // catch with no new request. A refused connection (ConnectException) takes the
                // first catch.
                WifiDirectController.clientSocket?.connect(InetSocketAddress(peerAddress, AppRepository.transferPort), 10000)
            } catch (e:SocketException) {
                WifiDirectController.clientSocket = null
                wifiUtils.sendConnectionRequest(peerAddress)
                return
            } catch (e:IOException) { e.printStackTrace(); return }
            // If the socket is not connected, this loop keeps re-checking it until connecting
            // turns false.
            while (wifiUtils.connecting) {
                if(WifiDirectController.clientSocket != null && WifiDirectController.clientSocket!!.isConnected) {
                    try {
                        val out: OutputStream? = WifiDirectController.clientSocket?.outputStream
                        val input: InputStream = WifiDirectController.clientSocket!!.inputStream
                        val read = BufferedReader(InputStreamReader(input))
                        val emit = PrintWriter(out)
                        emit.println("connected")
                        // The writer has no autoflush, so without this flush the peer might never
                        // see the handshake line.
                        emit.flush()
                        while (wifiUtils.connecting) {
                            // A null line means the server has closed; the attempt ends.
                            if ((read.readLine() ?: break) == "received") {
                                wifiUtils.wifiEnabled = true
                                wifiUtils.connecting = false
                                // Cleared before the putExtra call, so "owner" is always false.
                                wifiUtils.groupCreated = false
                                wifiUtils.stopPeerDiscovery()
                                // When discovering is true this side opens the receiving screen,
                                // and otherwise the sending one.
                                if(wifiUtils.discovering) {
                                    try {
                                        val i = Intent(wifiUtils.context, ReceivingProgressActivity::class.java)
                                        i.putExtra("owner", wifiUtils.groupCreated)
                                        (wifiUtils.context as Activity).startActivityForResult(i, AppRepository.transferRequestCode)
                                        try {
                                            wifiUtils.peerConnected = true
                                        } catch (e:Exception) {
                                        }
                                    }catch (e:Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    val i =
                                        Intent(wifiUtils.context, SendingProgressActivity::class.java)
                                    i.putExtra("owner", wifiUtils.groupCreated)
                                    (wifiUtils.context as Activity).startActivityForResult(i, AppRepository.transferRequestCode)
                                }
                                try {
                                    wifiUtils.groupOwner = true
                                } catch (e:Exception) {
                                    e.printStackTrace()
                                }
                                break
                            }
                        }
                        // The outer loop ends after one handshake, whether "received" arrived, the
                        // stream ended or connecting was cleared.
                        break
                    } catch (e:Exception) { e.printStackTrace(); break }
                }
            }
        }
    }
