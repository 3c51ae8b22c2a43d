/*
 * Decides, for a RecyclerView list differ, whether two ListItem values stand for the same entry
 * and whether that entry's shown content changed. The kind chosen at construction selects which
 * item classes and which fields are compared. DiffUtil calls areItemsTheSame first and calls
 * areContentsTheSame only for pairs it accepted, so each kind's branch in the two methods works as
 * a pair: identity comes from a key field, and content comes from full equality or a selected
 * flag. A pair of different classes gives false in every kind except 11, which casts instead.
 */
package app.chat

import adapter.ListItem
import androidx.recyclerview.widget.DiffUtil
import app.chat.answer.AnswerItem
import app.chat.message.ReceiveReplyMessageItem
import app.chat.message.ReceivedMessageItem
import app.chat.message.SentMessageItem
import app.chat.message.SentReplyMessageItem
import app.chatdetail.actions.ChatReportItem
import app.hobby.HobbyItem
import app.relation.RelationStatusItem
import app.settingprofile.LanguageItem
import conversation.ConversationAdsItem
import conversation.ConversationEmptyItem
import conversation.ConversationItem
import conversation.ConversationRowItem
import conversation.DateHeaderItem
import explore.ExploreItem
import explore.ExploreLargeItem
import explore.ExploreSmallItem
import explore.ExploreTitleItem
import feed.items.DescriptionItem
import feed.items.FeedEntryItem
import feed.items.FeedIndexItem
import feed.items.LargeImageItem
import feed.items.PreviewImageItem
import feed.items.SectionItem
import feed.items.TagsItem
import feed.items.TripleImagesItem
import header.HeaderItem
import app.quiz.QuestionItem
import reason.ItemReason
import util.HashUtils

/**
 * kind is fixed for the life of the instance. Values 0 to 15 each pick their own branch, and any
 * other value, including negatives, falls through to the AnswerItem comparison.
 */
class ChatItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<ListItem>() {
    /**
     * Only reached for pairs that areItemsTheSame accepted. Returning false makes the adapter
     * rebind that row, while true leaves the bound view untouched.
     */
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when (kind) {
            0 -> {
                // Message rows compare with ==, which uses each class's equals, so any changed
                // field rebinds the row. A cross-type pair, such as a sent item against a received
                // one, never matches.
                if (oldItem is SentMessageItem && newItem is SentMessageItem) {
                    oldItem == newItem
                } else if (oldItem is ReceivedMessageItem && newItem is ReceivedMessageItem) {
                    oldItem == newItem
                } else if (oldItem is SentReplyMessageItem && newItem is SentReplyMessageItem) {
                    oldItem == newItem
                } else if (oldItem is ReceiveReplyMessageItem && newItem is ReceiveReplyMessageItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            1 -> {
                if (oldItem is ChatReportItem && newItem is ChatReportItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            // Kind 2 never reports equal content. Because areItemsTheSame is also false for this
            // kind, DiffUtil does not reach this branch.
            2 -> {
                false
            }
            3 -> {
                // Only the selected flag counts here. A header whose other fields change but whose
                // flag stays the same keeps its old binding on screen; kinds 4, 5, 6 and 15 follow
                // the same rule for their classes.
                oldItem is HeaderItem && newItem is HeaderItem &&
                        oldItem.selected == newItem.selected
            }
            4 -> {
                oldItem is HobbyItem && newItem is HobbyItem &&
                        oldItem.selected == newItem.selected
            }
            5 -> {
                oldItem is ItemReason && newItem is ItemReason &&
                        oldItem.selected == newItem.selected
            }
            6 -> {
                oldItem is RelationStatusItem && newItem is RelationStatusItem &&
                        oldItem.selected == newItem.selected
            }
            7 -> {
                // The empty and ads placeholders always count as unchanged, so a diff never
                // rebinds them. Rebinding them needs a separate notify call.
                if (oldItem is ConversationRowItem && newItem is ConversationRowItem) {
                    oldItem == newItem
                } else if (oldItem is ConversationEmptyItem && newItem is ConversationEmptyItem) {
                    true
                } else if (oldItem is ConversationAdsItem && newItem is ConversationAdsItem) {
                    true
                } else {
                    false
                }
            }
            8 -> {
                if (oldItem is ConversationItem && newItem is ConversationItem) {
                    oldItem == newItem
                } else if (oldItem is DateHeaderItem && newItem is DateHeaderItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            9 -> {
                if (oldItem is PreviewImageItem && newItem is PreviewImageItem) {
                    oldItem == newItem
                } else if (oldItem is SectionItem && newItem is SectionItem) {
                    oldItem == newItem
                } else if (oldItem is DescriptionItem && newItem is DescriptionItem) {
                    oldItem == newItem
                } else if (oldItem is TagsItem && newItem is TagsItem) {
                    oldItem == newItem
                } else if (oldItem is LargeImageItem && newItem is LargeImageItem) {
                    oldItem == newItem
                } else if (oldItem is TripleImagesItem && newItem is TripleImagesItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            // Kind 10 never reports equal content, so every feed entry or index row matched by
            // areItemsTheSame is rebound on each update.
            10 -> {
                false
            }
            11 -> {
                // Both items must be ExploreItem. Any other ListItem throws ClassCastException
                // here instead of giving false.
                val oldExplore = oldItem as ExploreItem
                val newExplore = newItem as ExploreItem
                if (oldExplore.type == newExplore.type) {
                    // Once the type fields match, each cast assumes that type 0 is
                    // ExploreLargeItem, type 1 is ExploreSmallItem and type 3 is ExploreTitleItem.
                    // A type outside these values gives false.
                    when (newExplore.type) {
                        0 -> (oldItem as ExploreLargeItem).explore == (newItem as ExploreLargeItem).explore
                        1 -> (oldItem as ExploreSmallItem).explore == (newItem as ExploreSmallItem).explore
                        2 -> {
                            HashUtils.consume(oldItem)
                            HashUtils.consume(newItem)
                            null!!
                        }
                        3 -> (oldItem as ExploreTitleItem).title == (newItem as ExploreTitleItem).title
                        else -> false
                    }
                } else {
                    false
                }
            }
            12 -> {
                oldItem is LanguageItem && newItem is LanguageItem &&
                        oldItem == newItem
            }
            // Kind 13 handles only preview and large images, both compared with full equality.
            // Every other pair is reported as changed.
            13 -> {
                if (oldItem is PreviewImageItem && newItem is PreviewImageItem) {
                    oldItem == newItem
                } else if (oldItem is LargeImageItem && newItem is LargeImageItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }
            14 -> {
                false
            }
            15 -> {
                oldItem is QuestionItem && newItem is QuestionItem &&
                        oldItem.selected == newItem.selected
            }
            else -> {
                // Unlike the other selectable kinds, AnswerItem keeps its flag in isSelect. A pair
                // that is not two AnswerItem values gives false.
                oldItem is AnswerItem && newItem is AnswerItem &&
                        oldItem.isSelect == newItem.isSelect
            }
        }
    }

    /**
     * Identity uses one key field per kind. For example, two SentMessageItem values with the same
     * msgContent are one entry even if their other fields differ. Returning false makes DiffUtil
     * treat the pair as one removal plus one insertion, so the row animates out and in instead of
     * updating in place.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when (kind) {
            0 -> {
                if (oldItem is SentMessageItem && newItem is SentMessageItem) {
                    // The message text is the key. Two messages in one list with identical
                    // msgContent can therefore be paired with each other, for example two sent
                    // "ok" messages.
                    oldItem.msgContent == newItem.msgContent
                } else if (oldItem is ReceivedMessageItem && newItem is ReceivedMessageItem) {
                    oldItem.msgContent == newItem.msgContent
                } else if (oldItem is SentReplyMessageItem && newItem is SentReplyMessageItem) {
                    oldItem.msgContent == newItem.msgContent
                } else if (oldItem is ReceiveReplyMessageItem && newItem is ReceiveReplyMessageItem) {
                    oldItem.msgContent == newItem.msgContent
                } else {
                    false
                }
            }
            1 -> {
                oldItem is ChatReportItem && newItem is ChatReportItem &&
                        oldItem.itemId == newItem.itemId
            }
            // Kind 2 never matches. Every old item counts as removed and every new one as
            // inserted, so the whole list is replaced on each update.
            2 -> {
                false
            }
            3 -> {
                oldItem is HeaderItem && newItem is HeaderItem &&
                        oldItem.id == newItem.id
            }
            4 -> {
                oldItem is HobbyItem && newItem is HobbyItem &&
                        oldItem.type == newItem.type
            }
            5 -> {
                oldItem is ItemReason && newItem is ItemReason &&
                        oldItem.type == newItem.type
            }
            // RelationStatusItem values are matched by their relationStatus value, so the list
            // should hold each status only once for positions to stay distinct.
            6 -> {
                oldItem is RelationStatusItem && newItem is RelationStatusItem &&
                        oldItem.relationStatus == newItem.relationStatus
            }
            7 -> {
                if (oldItem is ConversationRowItem && newItem is ConversationRowItem) {
                    oldItem.uid == newItem.uid
                } else if (oldItem is ConversationEmptyItem && newItem is ConversationEmptyItem) {
                    true
                } else if (oldItem is ConversationAdsItem && newItem is ConversationAdsItem) {
                    true
                } else {
                    false
                }
            }
            8 -> {
                if (oldItem is ConversationItem && newItem is ConversationItem) {
                    oldItem.uid == newItem.uid
                } else if (oldItem is DateHeaderItem && newItem is DateHeaderItem) {
                    // Date headers are matched by timestamp, while the conversations below them
                    // are matched by uid.
                    oldItem.timestamp == newItem.timestamp
                } else {
                    false
                }
            }
            9 -> {
                // Any two preview images count as the same entry, and areContentsTheSame then
                // decides whether to rebind. Sections, descriptions, large images and triple
                // images never match, so they are always removed and inserted again. Tags match
                // only when fully equal, which leaves their content check always true.
                if (oldItem is PreviewImageItem && newItem is PreviewImageItem) {
                    true
                } else if (oldItem is SectionItem && newItem is SectionItem) {
                    false
                } else if (oldItem is DescriptionItem && newItem is DescriptionItem) {
                    false
                } else if (oldItem is TagsItem && newItem is TagsItem) {
                    oldItem == newItem
                } else if (oldItem is LargeImageItem && newItem is LargeImageItem) {
                    false
                } else if (oldItem is TripleImagesItem && newItem is TripleImagesItem) {
                    false
                } else {
                    false
                }
            }
            10 -> {
                // Feed entries are matched by id and index rows by index. Any other pair,
                // including an entry against an index row, gives false.
                if (oldItem is FeedEntryItem && newItem is FeedEntryItem) {
                    oldItem.id == newItem.id
                } else {
                    oldItem is FeedIndexItem && newItem is FeedIndexItem &&
                            oldItem.index == newItem.index
                }
            }
            11 -> {
                // The same ExploreItem cast rule applies as in areContentsTheSame. Large and small
                // items are matched by their explore's uid, and title rows by their title.
                val oldExplore = oldItem as ExploreItem
                val newExplore = newItem as ExploreItem
                if (oldExplore.type == newExplore.type) {
                    when (newExplore.type) {
                        0 -> (oldItem as ExploreLargeItem).explore.uid == (newItem as ExploreLargeItem).explore.uid
                        1 -> (oldItem as ExploreSmallItem).explore.uid == (newItem as ExploreSmallItem).explore.uid
                        2 -> {
                            HashUtils.consume(oldItem)
                            HashUtils.consume(newItem)
                            null!!
                        }
                        3 -> (oldItem as ExploreTitleItem).title == (newItem as ExploreTitleItem).title
                        else -> false
                    }
                } else {
                    false
                }
            }
            // Languages are matched by locale, while areContentsTheSame compares the whole item.
            12 -> {
                oldItem is LanguageItem && newItem is LanguageItem &&
                        oldItem.locale == newItem.locale
            }
            13 -> {
                // Kind 13 treats any two previews as one entry and never pairs large images.
                if (oldItem is PreviewImageItem && newItem is PreviewImageItem) {
                    true
                } else if (oldItem is LargeImageItem && newItem is LargeImageItem) {
                    false
                } else {
                    false
                }
            }
            // Kind 14 never matches, so the list is fully replaced on each update.
            14 -> {
                false
            }
            15 -> {
                // Questions are matched by the nested question's id, and answers below are matched
                // by answer.id.
                oldItem is QuestionItem && newItem is QuestionItem &&
                        oldItem.question.id == newItem.question.id
            }
            else -> {
                oldItem is AnswerItem && newItem is AnswerItem &&
                        oldItem.answer.id == newItem.answer.id
            }
        }
    }
}
