/*
 * Connects the app's data-binding layouts to their binding classes so that androidx data binding
 * can build a binding for an inflated root view. Two static tables are filled once, when the class
 * loads: INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource id into a small local number, and
 * LAYOUT_ID_BY_TAG turns a root view's tag string back into a resource id. getDataBinder uses the
 * first table to pick a switch case, checks the view's tag against the one string that layout
 * expects, and constructs the matching binding. collectDependencies hands over the base-adapters
 * mapper as a further mapper alongside this one.
 */
package me.melsavex.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AdViewBinding;
import app.databinding.AvatarItemBinding;
import app.databinding.CheckItemBinding;
import app.databinding.CoinRewardBinding;
import app.databinding.ItemBlockContactBinding;
import app.databinding.ItemTitleBinding;
import app.databinding.ItemTitleContentBinding;
import app.databinding.NativeAdShimmerBinding;
import app.databinding.NativeAdShimmerLoadingBinding;
import app.databinding.SettingItemBinding;
import app.databinding.UserCardBinding;
import app.databinding.UserCompactBinding;
import app.databinding.UserItemBinding;
import app.databinding.UserListBinding;
import app.databinding.VerifiedAvatarBinding;
import util.HashUtils;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers 1 to 15 are the switch keys in getDataBinder. They must stay positive and
   * distinct, because SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as
   * "not one of this mapper's layouts".
   */
  private static final int LAYOUT_ITEMADD = 1;

  private static final int LAYOUT_ITEMBLOCKCONTACT = 2;

  private static final int LAYOUT_ITEMEDITGENERALINFORMATION = 3;

  private static final int LAYOUT_ITEMEDITPROFILEUPLOADIMAGE = 4;

  private static final int LAYOUT_ITEMFREECOIN = 5;

  private static final int LAYOUT_ITEMMOOD = 6;

  private static final int LAYOUT_ITEMNEARBY = 7;

  private static final int LAYOUT_ITEMSETTINGPROFILE = 8;

  private static final int LAYOUT_ITEMSTEPSUCCESS = 9;

  private static final int LAYOUT_ITEMTABNEARBY = 10;

  private static final int LAYOUT_ITEMTABNEARBYCENTER = 11;

  private static final int LAYOUT_ITEMTABNEARBYUPSCALE = 12;

  private static final int LAYOUT_ITEMTABNEWMEMBER = 13;

  private static final int LAYOUT_LAYOUTLOADINGADSNATIVE = 14;

  private static final int LAYOUT_LAYOUTLOADINGADSNATIVESMAIL = 15;

  /**
   * Keyed by R.layout id, valued by the local constants above. The initial capacity of 15 matches
   * the 15 entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each resource id is put once. A second put with the same key would overwrite the first, and
    // that layout's earlier case would then never be chosen.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add, LAYOUT_ITEMADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_contact, LAYOUT_ITEMBLOCKCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edit_general_information, LAYOUT_ITEMEDITGENERALINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edit_profile_upload_image, LAYOUT_ITEMEDITPROFILEUPLOADIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_free_coin, LAYOUT_ITEMFREECOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mood, LAYOUT_ITEMMOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_near_by, LAYOUT_ITEMNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_profile, LAYOUT_ITEMSETTINGPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_step_success, LAYOUT_ITEMSTEPSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_near_by, LAYOUT_ITEMTABNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_near_by_center, LAYOUT_ITEMTABNEARBYCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_near_by_upscale, LAYOUT_ITEMTABNEARBYUPSCALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_new_member, LAYOUT_ITEMTABNEWMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading_ads_native, LAYOUT_LAYOUTLOADINGADSNATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading_ads_native_smail, LAYOUT_LAYOUTLOADINGADSNATIVESMAIL);
  }

  /**
   * The root tag of each layout, as getLayoutId receives it, to the layout's resource id.
   */
  private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(15);

  static {
    // These keys must match, character for character, the strings that getDataBinder compares the
    // tag against. Otherwise getLayoutId and getDataBinder would disagree about which views belong
    // to which layout.
    LAYOUT_ID_BY_TAG.put("layout/item_add_0", R.layout.item_add);
    LAYOUT_ID_BY_TAG.put("layout/item_block_contact_0", R.layout.item_block_contact);
    LAYOUT_ID_BY_TAG.put("layout/item_edit_general_information_0", R.layout.item_edit_general_information);
    LAYOUT_ID_BY_TAG.put("layout/item_edit_profile_upload_image_0", R.layout.item_edit_profile_upload_image);
    LAYOUT_ID_BY_TAG.put("layout/item_free_coin_0", R.layout.item_free_coin);
    LAYOUT_ID_BY_TAG.put("layout/item_mood_0", R.layout.item_mood);
    LAYOUT_ID_BY_TAG.put("layout/item_near_by_0", R.layout.item_near_by);
    LAYOUT_ID_BY_TAG.put("layout/item_setting_profile_0", R.layout.item_setting_profile);
    LAYOUT_ID_BY_TAG.put("layout/item_step_success_0", R.layout.item_step_success);
    LAYOUT_ID_BY_TAG.put("layout/item_tab_near_by_0", R.layout.item_tab_near_by);
    LAYOUT_ID_BY_TAG.put("layout/item_tab_near_by_center_0", R.layout.item_tab_near_by_center);
    LAYOUT_ID_BY_TAG.put("layout/item_tab_near_by_upscale_0", R.layout.item_tab_near_by_upscale);
    LAYOUT_ID_BY_TAG.put("layout/item_tab_new_member_0", R.layout.item_tab_new_member);
    LAYOUT_ID_BY_TAG.put("layout/layout_loading_ads_native_0", R.layout.layout_loading_ads_native);
    LAYOUT_ID_BY_TAG.put("layout/layout_loading_ads_native_smail_0", R.layout.layout_loading_ads_native_smail);
  }

  /**
   * Builds a fresh one-element list on each call with the androidx base-adapters mapper in it, so
   * the data-binding runtime also consults that library's mapper.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: layoutId R.layout.item_mood looks up 6 (LAYOUT_ITEMMOOD). The tag must then equal
   * "layout/item_mood_0", and a CheckItemBinding is returned. An id absent from the table looks up
   * 0, so the view is not inspected and null is returned.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to be this mapper's, so views from other layouts
      // need not carry a tag.
      final Object tag = view.getTag();
      // A matched layout whose root has no tag cannot be checked, so this is treated as an error
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. A tag that does not match, such as one from
      // another layout's root, throws IllegalArgumentException instead of falling through to null.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMADD: {
          // The literal comes first in equals, so a tag that is not a String simply compares false
          // and goes on to the throw, rather than failing here.
          if ("layout/item_add_0".equals(tag)) {
            return new AdViewBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_add is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMBLOCKCONTACT: {
          if ("layout/item_block_contact_0".equals(tag)) {
            return new ItemBlockContactBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_block_contact is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMEDITGENERALINFORMATION: {
          if ("layout/item_edit_general_information_0".equals(tag)) {
            return new ItemTitleBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_edit_general_information is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMEDITPROFILEUPLOADIMAGE: {
          if ("layout/item_edit_profile_upload_image_0".equals(tag)) {
            return new AvatarItemBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_edit_profile_upload_image is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMFREECOIN: {
          if ("layout/item_free_coin_0".equals(tag)) {
            return new CoinRewardBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_free_coin is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMMOOD: {
          if ("layout/item_mood_0".equals(tag)) {
            return new CheckItemBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_mood is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMNEARBY: {
          if ("layout/item_near_by_0".equals(tag)) {
            return new UserItemBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_near_by is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSETTINGPROFILE: {
          if ("layout/item_setting_profile_0".equals(tag)) {
            return new ItemTitleContentBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_setting_profile is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSTEPSUCCESS: {
          if ("layout/item_step_success_0".equals(tag)) {
            return new SettingItemBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_step_success is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTABNEARBY: {
          if ("layout/item_tab_near_by_0".equals(tag)) {
            return new UserCardBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_tab_near_by is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTABNEARBYCENTER: {
          if ("layout/item_tab_near_by_center_0".equals(tag)) {
            return new UserListBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_tab_near_by_center is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTABNEARBYUPSCALE: {
          if ("layout/item_tab_near_by_upscale_0".equals(tag)) {
            return new UserCompactBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_tab_near_by_upscale is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTABNEWMEMBER: {
          if ("layout/item_tab_new_member_0".equals(tag)) {
            return new VerifiedAvatarBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_tab_new_member is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTLOADINGADSNATIVE: {
          if ("layout/layout_loading_ads_native_0".equals(tag)) {
            return new NativeAdShimmerBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for layout_loading_ads_native is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTLOADINGADSNATIVESMAIL: {
          if ("layout/layout_loading_ads_native_smail_0".equals(tag)) {
            return new NativeAdShimmerLoadingBinding(view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for layout_loading_ads_native_smail is invalid. Received: ", tag));
        }
        // Every value the lookup table holds has its own case, so this branch is reached only if a
        // table entry is added without a matching case. The method then returns null.
        default: {
        }
      }
    }
    // Returned for any layout id not in INTERNAL_LAYOUT_ID_LOOKUP. A layout this mapper does not
    // own therefore yields no binding instead of an error.
    return null;
  }

  /**
   * None of these layouts has a merge root, so no binding is made from several root views.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every layoutId and views array, including an empty array.
    return null;
  }

  /**
   * The layout id for a root view's tag, such as "layout/item_add_0", or 0 when the tag is not one
   * of this mapper's layouts.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag gives 0 straight away, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = LAYOUT_ID_BY_TAG.get(tag);
    // The null check is needed because unboxing a missing entry would throw NullPointerException.
    // For example, "layout/item_mood_0" gives R.layout.item_mood, while "layout/other_0" gives 0.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * The layouts declare no variables, so the only binding-resource id is 0, "_all".
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // Any id other than 0 has no name here and gives null.
    return localId == 0 ? "_all" : null;
  }
}
