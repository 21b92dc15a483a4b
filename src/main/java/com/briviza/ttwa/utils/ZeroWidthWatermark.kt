/*
 * Hides a text watermark in a string by appending its UTF-8 bits as invisible characters, and
 * reads it back. Embedding maps each bit to U+200B (0) or U+200C (1) and wraps that run in two
 * U+200D markers after the original text; extraction reverses each step.
 */
package com.briviza.ttwa.utils

import java.io.IOException

object ZeroWidthWatermark {

    private const val ZWSP = "\u200B"  // 零宽空格 -> 二进制 "0"
    private const val ZWNJ = "\u200C"  // 零宽非连接符 -> 二进制 "1"
    private const val ZWJ = "\u200D"   // 零宽连接符 -> 作为分隔符

    /**
     * 将给定的文本转换为二进制，并使用零宽字符嵌入到文本中。
     *
     * @param originalText 原始文本，例如聊天消息。
     * @param watermark 水印文本（如用户 ID 或组织名称）。
     * @return 包含嵌入水印的文本。
     */
    @Throws(IOException::class)
    fun embedWatermark(originalText: String, watermark: String): String {
        // 将水印转换为二进制
        val binaryWatermark = watermark.textToBinary()

        // 将二进制转换为零宽字符
        val zeroWidthWatermark = binaryWatermark.map { if (it == '0') ZWSP else ZWNJ }.joinToString("")

        // 在原始文本中嵌入零宽水印，使用零宽连接符作为分隔符
        return "$originalText$ZWJ$zeroWidthWatermark$ZWJ"
    }

    /**
     * 从带水印的文本中提取零宽字符，并将其转换为二进制，然后解码成原始水印。
     *
     * @param watermarkedText 带有零宽字符的文本。
     * @return 提取的水印文本。
     */
    fun extractWatermark(watermarkedText: String): String {
        // 找到零宽连接符之间的部分（即水印部分）
        val zeroWidthPart = if (watermarkedText.contains(ZWJ)) {
            val parts = watermarkedText.split(ZWJ)
            // At least two U+200D separators are needed, else the result is empty; only the piece
            // between the first and second is read.
            if (parts.size >= 3) parts[1] else return ""
        } else {
            return ""
        }

        // 将零宽字符（使用零宽空格作为0和零宽非连接符作为1）表示的零宽字符串转换为二进制字符串，其它字符忽略
        val binaryWatermark = zeroWidthPart.mapNotNull {
            // Other characters in that piece are skipped, so they add no bits.
            when (it.toString()) {
                ZWSP -> '0'
                ZWNJ -> '1'
                else -> null
            }
        }.joinToString("")

        // 将二进制字符串转换回原始文本
        return binaryToText(binaryWatermark)
    }

    /**
     * 将文本转换为二进制字符串。
     */
    @Throws(IOException::class)
    private fun String.textToBinary(): String {
        // 每个字节按无符号值转换为8位二进制字符串
        return this.toByteArray(Charsets.UTF_8).joinToString("") { (it.toInt() and 0xFF).toString(2).padStart(8, '0') }
    }

    /**
     * 将二进制字符串转换为文本字符串。
     */
    private fun binaryToText(binary: String): String {
        // Each 8-digit chunk parses to 0–255 and toByte wraps values above 127 to negatives, e.g.
        // "11100100" → 228 → -28, undoing the 0xFF mask in textToBinary; a shorter final chunk
        // still becomes one byte.
        val bytes = binary.chunked(8).map { it.toInt(2).toByte() }.toByteArray()  // 每8位转换为一个字节
        // Invalid UTF-8 sequences decode to replacement characters instead of throwing.
        return String(bytes, Charsets.UTF_8)
    }
}
