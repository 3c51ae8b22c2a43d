/*
 * Finds the trusted certificate that issued a given certificate by calling a reflected lookup
 * method on the trust manager and returning the anchor's certificate.
 */
package net.ralmero.android

import okhttp3.internal.tls.TrustRootIndex
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

internal class CustomTrustRootIndex(
  private val trustManager: X509TrustManager,
  private val findByIssuerAndSignatureMethod: Method,
) : TrustRootIndex {
  override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
    try {
      val trustAnchor = findByIssuerAndSignatureMethod.invoke(
          trustManager, cert
      ) as TrustAnchor
      return trustAnchor.trustedCert
    } catch (e: IllegalAccessException) {
      // An access failure means the method cannot be used at all, so it is raised as an error, not
      // treated as a miss.
      throw AssertionError("unable to get issues and signature", e)
    } catch (e: InvocationTargetException) {
      // An exception thrown inside the lookup counts as no matching issuer.
      return null
    }

  }

  /**
   * Equality and hash both use the two fields, so indexes built from the same trust manager and
   * method compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CustomTrustRootIndex) return false

    if (trustManager != other.trustManager) return false
    if (findByIssuerAndSignatureMethod != other.findByIssuerAndSignatureMethod) return false
    return true
  }

  override fun hashCode(): Int {
    var result = trustManager.hashCode()
    result = 31 * result + findByIssuerAndSignatureMethod.hashCode()
    return result
  }

  override fun toString(): String {
    return ("CustomTrustRootIndex(trustManager=$trustManager, " +
        "findByIssuerAndSignatureMethod=$findByIssuerAndSignatureMethod)")
  }
}
