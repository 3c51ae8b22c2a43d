/*
 * Configures TLS sockets by delegating to the first adapter that was supported at construction and
 * matches the socket. The same adapter also reports the negotiated protocol. Cleartext checks go
 * to the platform network security policy. On API 30 and above, leak tracking uses the platform
 * CloseGuard; on lower levels, and when the trust manager cannot be wrapped, it falls back to the
 * base Platform.
 */
package net.ralmero.android

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.security.NetworkSecurityPolicy
import android.util.CloseGuard
import navigation.NavControllerHolder
import runtime.RuntimeInfo
import tls.Android21SocketAdapter
import tls.Android29SocketAdapter
import tls.AndroidTrustRootIndex
import tls.ConscryptSocketAdapter
import tls.Jdk9SocketAdapter
import tls.SocketAdapterFactory
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/**
 * Android [Platform] that configures TLS sockets through the first supported socket adapter
 * matching the socket.
 */
class AndroidPlatform : Platform() {
  /**
   * Order sets priority, since lookups take the first matching adapter; unsupported adapters are
   * dropped once, here.
   */
  private val socketAdapters = listOfNotNull(
    if (RuntimeInfo.isAndroid() && SDK_INT >= 29) Android29SocketAdapter() else null,
      SocketAdapterFactory(Android21SocketAdapter.factory),
      SocketAdapterFactory(ConscryptSocketAdapter.factory),
      SocketAdapterFactory(Jdk9SocketAdapter.factory)
  ).filter { it.isSupported() }

  override fun configureTlsSocket(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<*>,
  ) {

    // When no adapter matches, the socket is left unconfigured and Unit is returned.
    return socketAdapters.find { it.matchesSocket(sslSocket) }
      ?.configureTlsExtensions(sslSocket, hostname, protocols) ?: Unit
  }

  override fun selectProtocol(sslSocket: SSLSocket): String? {
    return socketAdapters.find { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)
  }

  override fun isCleartextPermitted(hostname: String): Boolean {
    return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
  }

  override fun buildTrustRootIndex(trustManager: X509TrustManager): NavControllerHolder {
    // The extensions constructor throws IllegalArgumentException for trust managers it cannot
    // wrap, and then the base implementation builds the index.
    val extensions = try {
      X509TrustManagerExtensions(trustManager)
    } catch (e: IllegalArgumentException) {
      return super.buildTrustRootIndex(trustManager)
    }
    return AndroidTrustRootIndex(
        trustManager,
        extensions
    )
  }

  override fun createCloseGuard(): Any? {
    return if (SDK_INT >= 30) {
      CloseGuard().apply { open("response.body().close()") }
    } else {
      super.createCloseGuard()
    }
  }

  override fun warnIfLeaked(o: Any?, message: String) {
    // Assumes o came from createCloseGuard on the same SDK level, so it is a CloseGuard.
    if (SDK_INT >= 30) {
      (o as CloseGuard).warnIfOpen()
    } else {
      super.warnIfLeaked(o, message)
    }
  }

  companion object {
    val isSupported = RuntimeInfo.isAndroid() && SDK_INT >= Build.VERSION_CODES.Q
  }
}
