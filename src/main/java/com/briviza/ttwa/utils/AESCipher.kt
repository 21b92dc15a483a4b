package com.briviza.ttwa.utils

import android.util.Base64
import com.briviza.ttwa.MyApplication
import com.briviza.ttwa.R
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The app's wire encryption, shared with the API server (which does the mirror image):
 * AES/CBC/PKCS5Padding; key = the UTF-8 bytes of the 16-character string resource aes_key
 * (AES-128); IV = the same 16 bytes; ciphertext as standard Base64 without line breaks
 * (android.util.Base64 NO_WRAP: the same text as java.util.Base64, which needs API 26).
 * Requests carry {"data": aesEncryptString(JSON object of the params)} (StringUtils.getAesEncodeStr);
 * replies carry aesEncryptString(JSON payload) in the envelope's content.
 */
object AESCipher {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    private val key: ByteArray by lazy {
        MyApplication.context.getString(R.string.aes_key).toByteArray(Charsets.UTF_8)
    }

    private fun cipher(mode: Int): Cipher = Cipher.getInstance(TRANSFORMATION).apply {
        init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(key))
    }

    @JvmStatic
    fun aesEncryptString(content: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

    /** Throws when [content] is not valid Base64 or was not encrypted with this key. */
    @JvmStatic
    fun aesDecryptString(content: String): String? =
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content.trim(), Base64.NO_WRAP)), Charsets.UTF_8)
}
