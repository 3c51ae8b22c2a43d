/*
 * Holds one chat message in a form kotlinx.serialization can read from and write to its serialized
 * keys, such as JSON.
 */
package me.melsavex.common.model.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the input decodes to null
 * instead of failing. Properties with SerialName use that snake_case key in serialized form, and
 * recentFile holds a nested list of RecentFileModel entries.
 */
@Serializable
data class MessageModel(
    val author: String? = null, //ユーザーID
    val body: String? = null, //メッセージ
    @SerialName("call_identity") val callIdentity: String? = null, //通話ID
    val cmd: Int? = null, //コマンド
    @SerialName("cmd_author") val cmdAuthor: String? = null,
    @SerialName("cmd_body") val cmdBody: String? = null,
    @SerialName("cmd_id") val cmdId: String? = null,
    @SerialName("group_id") val groupId: String? = null,
    @SerialName("link_domain") val linkDomain: String? = null, //リンクドメイン
    @SerialName("link_thumb") val linkThumb: String? = null, //リンクイメージ
    @SerialName("link_title") val linkTitle: String? = null, //リンクタイトル
    @SerialName("message_id") val messageId: String? = null, //メッセージID
    val reaction: Int? = null, //リアクション
    @SerialName("recent_file") val recentFile: List<RecentFileModel>? = null, //ファイル情報
    val status: Int? = null, //ステータス
    val time: Double? = null, //メッセージ投稿時間
    val type: Int? = null //メッセージタイプ
)
