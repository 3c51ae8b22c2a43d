package app.billing

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks a Play purchase's signature: the original purchase JSON must be signed (SHA1withRSA)
 * by the key whose X.509 form is given in base 64. Anything missing or malformed fails.
 */
class PurchaseVerifier {

    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // Empty input fails at once instead of reaching decode or verify.
        if (base64PublicKey.isEmpty() || signedData.isEmpty() || signature.isEmpty()) return false
        return try {
            verify(generatePublicKey(base64PublicKey), signedData, signature)
        } catch (e: Exception) {
            false
        }
    }

    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
        return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
    }

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        val signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        val verifier = Signature.getInstance("SHA1withRSA")
        verifier.initVerify(publicKey)
        // Kotlin's toByteArray encodes as UTF-8.
        verifier.update(signedData.toByteArray())
        return verifier.verify(signatureBytes)
    }
}
