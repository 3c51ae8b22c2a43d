/*
 * Builds the list of feed items for one Explore profile, in this order: a preview, an optional
 * reason, the bio, optional info tags, photos, optional passions, the location and a share row.
 * MiscConfigs tables turn stored codes into icons and string resources, and preFilledTag is the
 * template for every tag. mapExploreList calls mapExplore once per profile and wraps each result
 * in a CardItem, with ad items between the cards.
 */
package app.explore

import android.content.Context
import tags.TagItem as TagParam
import feed.items.AdsItem
import feed.items.CardItem
import feed.items.DescriptionItem
import feed.items.LargeImageItem
import feed.items.PreviewImageItem
import feed.items.SectionItem
import feed.items.TagItem
import feed.items.TagsItem
import feed.items.TripleImagesItem
import me.melsavex.app.R
import me.melsavex.common.model.main.Explore
import adapter.ListItem
import td.MiscConfigs
import image.ImageUrls

class ExploreItemMapper(val context: Context) {
    fun mapExplore(item: Explore, preFilledTag: TagParam): ArrayList<ListItem> {
        val listItem = mutableListOf<ListItem>()
        with (item) {
            // A missing age becomes 0 and a missing mood becomes -1. Each verified flag is true
            // only when its status equals 2.
            listItem.add(PreviewImageItem(
                uid,
                name,
                yearOld ?: 0,
                photos.map { photo -> photo.photoPath },
                verifyAccountStatus == 2,
                isVerifyHullo = verifyAccountByHulloStatus == 2,
                mood = moodState ?: -1,
                likeCount = likeCount
            ))
            // A null or out-of-range reasonHere falls back to index 0. For example, with a
            // five-entry table, a reasonHere of 7 reads entry 0.
            val reasonKeyValue = MiscConfigs.REASON_HERE.value[
                reasonHere?.takeIf { it >= 0 && it < MiscConfigs.REASON_HERE.value.size } ?: 0
            ]
            // When the selected entry is null, the whole reason section is left out.
            reasonKeyValue?.let { (icon, title, _) ->
                listItem.addAll(listOf(
                    SectionItem(context.getString(R.string.reason_here_section)),
                    DescriptionItem(context.getString(title), true, icon, false)
                ).filterNotNull())
            }
            listItem.addAll(listOf(
                SectionItem(context.getString(R.string.about_me_section)),
                DescriptionItem(bio, false, null, false)
            ).filterNotNull())
            // The info section is added only when there are info entries. It still gets a
            // TagsItem, possibly empty, even if every entry is skipped below.
            if (infoList.isNotEmpty()) {
                val listTag = mutableListOf<TagItem>()
                infoList.forEach { info ->
                    MiscConfigs.INFO_KEY.value[info.type]?.apply {
                        listTag.add(
                            TagItem(
                                if (info.type == "relationship")
                                    context.getString(MiscConfigs.MISC_RELATIONSHIP.value[info.value.toInt()]
                                        ?: R.string.relationship_open)
                                else info.value,
                                preFilledTag.copy(icon = this)))
                    }
                }
                listItem.addAll(listOf(
                    SectionItem(context.getString(R.string.info_section)),
                    TagsItem(listTag)
                ).filterNotNull())
            }
            val photosInfoConfig = photos.map { it.photoPath }
            listItem.add(LargeImageItem(photo, photosInfoConfig))
            // The extra photos leave out the main photo. For example, five extras give a triple of
            // the first three plus a remaining count of 2, while two extras become two large
            // images.
            val subPhotoList = photos.filter { it.photoPath != photo }.map { it.photoPath }
            if (subPhotoList.size >= 3) {
                listItem.add(TripleImagesItem(ImageUrls(subPhotoList[0], subPhotoList[1], subPhotoList[2]), subPhotoList.size - 3, photosInfoConfig))
            } else {
                subPhotoList.forEach {
                    if (it != photo) listItem.add(LargeImageItem(it, photosInfoConfig))
                }
            }
            // Passions are shown only when the list is non-empty. Numbers with no GENDER entry are
            // dropped, and each label is the icon, a space, then the string.
            profileConfigs?.passions?.takeIf { it.isNotEmpty() }?.let {
                val passionTag = profileConfigs?.passions?.mapNotNull { num ->
                    MiscConfigs.GENDER.value[num]?.let { (icon, stringId) ->
                        TagItem("$icon ${context.getString(stringId)}", preFilledTag)
                    }
                } ?: emptyList()
                listItem.addAll(listOf(
                    SectionItem(context.getString(R.string.hobbies_section)),
                    TagsItem(passionTag)
                ).filterNotNull())
            }
            listItem.addAll(listOf(
                SectionItem(context.getString(R.string.location_section)),
                DescriptionItem(item.distance, false, null, false)
            ).filterNotNull())

            // The share row always comes last and carries the profile uid as its label.
            listItem.add(DescriptionItem(context.getString(R.string.txt_share_info), false, R.drawable.ic_share, true).apply {
                label = uid
            })
            // On the JVM, mutableListOf returns an ArrayList, so this cast succeeds.
            return listItem as ArrayList<ListItem>
        }
    }

    fun mapExploreList(tagParam: TagParam, listExplore: List<Explore>): ArrayList<ListItem> {
        val result = mutableListOf<ListItem>()
        // The list index doubles as the ad id. For example, 25 profiles give ads with ids 10 and
        // 20, placed just before those cards.
        listExplore.forEachIndexed { index, explore ->
            // an ad banner after every tenth profile
            if (index > 0 && index % 10 == 0) result.add(AdsItem(index.toLong(), context.getString(R.string.ad_banner_explore)))
            result.add(CardItem(explore.uid, mapExplore(explore, tagParam)))
        }
        return result as ArrayList<ListItem>
    }
}
