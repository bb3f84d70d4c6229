/*
 * Reads UDP datagrams by binding a socket to the host and port of a DataSpec's URI, and joins the
 * group when that address is multicast. open binds the socket and reports an unknown length, and
 * read hands out each received datagram in pieces across calls. close leaves the group, closes the
 * socket and ends the transfer only if open succeeded. Socket and I/O failures are rethrown as
 * UdpDataSourceException with a code.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

public final class UdpDataSource extends BaseDataSource {

  /**
   * Holds one datagram at a time; receive truncates any datagram longer than 2000 bytes.
   */
  public final byte[] packetBuffer;
  public final DatagramPacket packet;
  public final int timeoutMillis;

  public Uri uri;
  public DatagramSocket socket;
  public MulticastSocket multicastSocket;
  public InetAddress groupAddress;
  public boolean opened;

  /**
   * Bytes of the current packet not yet copied out; 0 means the next read receives a new datagram.
   */
  public int remainingBytes;

  /** @param timeoutMillis the maximum read timeout in milliseconds. */
  public UdpDataSource(
          int timeoutMillis) {
    super(/* isNetwork= */ true);
    this.timeoutMillis = timeoutMillis;
    packetBuffer = new byte[2000];
    packet = new DatagramPacket(packetBuffer, 0, 2000);
  }

  @Override
  public long open(DataSpec dataSpec) throws UdpDataSourceException {
    uri = dataSpec.uri;
    String address = uri.getHost();
    int port = uri.getPort();
    resetConnection();
    try {
      groupAddress = InetAddress.getByName(address);
      InetSocketAddress socketAddress = new InetSocketAddress(groupAddress, port);
      if (groupAddress.isMulticastAddress()) {
        multicastSocket = new MulticastSocket(socketAddress);
        multicastSocket.joinGroup(groupAddress);
        socket = multicastSocket;
      } else {
        socket = new DatagramSocket(socketAddress);
      }
      // Each receive blocks for at most timeoutMillis, and a timeout surfaces from read with code
      // 2002.
      socket.setSoTimeout(timeoutMillis);
    } catch (SecurityException e) {
      throw new UdpDataSourceException(e, 2006);
    } catch (IOException e) {
      throw new UdpDataSourceException(e, 2001);
    }

    opened = true;
    transferStarted(dataSpec);
    // Returns -1 because a datagram stream has no known length.
    return -1L;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength)
      throws UdpDataSourceException {
    // A zero-length request returns 0 without receiving, so no datagram is consumed.
    if (readLength == 0) {
      return 0;
    } else if (remainingBytes == 0) {
      // We've read all of the data from the current packet. Get another.
      try {
        socket.receive(packet);
      } catch (SocketTimeoutException e) {
        throw new UdpDataSourceException(e, 2002);
      } catch (IOException e) {
        throw new UdpDataSourceException(e, 2001);
      }
      remainingBytes = packet.getLength();
      bytesTransferred(remainingBytes);
    }
    // Offset of the unread part. For a 1500-byte packet read with readLength 1000, the first call
    // copies bytes 0..999 and leaves 500; the second starts at 1500 - 500 = 1000 and copies the
    // rest.
    int packetOffset = packet.getLength() - remainingBytes;
    int bytesToRead = Math.min(remainingBytes, readLength);
    System.arraycopy(packetBuffer, packetOffset, buffer, offset, bytesToRead);
    remainingBytes -= bytesToRead;
    return bytesToRead;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() {
    uri = null;
    if (multicastSocket != null) {
      try {
        multicastSocket.leaveGroup(groupAddress);
      } catch (IOException e) {
        // Do nothing.
      }
      multicastSocket = null;
    }
    if (socket != null) {
      socket.close();
      socket = null;
    }
    groupAddress = null;
    remainingBytes = 0;
    // transferEnded runs once per successful open, so a second close, or a close after a failed
    // open, reports nothing.
    if (opened) {
      opened = false;
      transferEnded();
    }
  }
}
