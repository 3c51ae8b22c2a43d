package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;

/**
 * Binding of the settings screen (fragment_setting_profile): a back button, a header and the six
 * section lists (account, community, security, general, sign out, support).
 */
public final class ListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  public final ImageView imgBack;
  public final TextView tvHeader;
  public final RecyclerView firstList;
  public final RecyclerView secondList;
  public final RecyclerView thirdList;
  public final RecyclerView fourthList;
  public final RecyclerView fifthList;
  public final RecyclerView sixthList;

  private ListBinding(@NonNull LinearLayout rootView, ImageView imgBack, TextView tvHeader,
      RecyclerView firstList, RecyclerView secondList, RecyclerView thirdList,
      RecyclerView fourthList, RecyclerView fifthList, RecyclerView sixthList) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvHeader = tvHeader;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.fourthList = fourthList;
    this.fifthList = fifthList;
    this.sixthList = sixthList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    return new ListBinding((LinearLayout) rootView,
        (ImageView) require(rootView, R.id.img_back),
        (TextView) require(rootView, R.id.tv_header),
        (RecyclerView) require(rootView, R.id.first_list),
        (RecyclerView) require(rootView, R.id.second_list),
        (RecyclerView) require(rootView, R.id.third_list),
        (RecyclerView) require(rootView, R.id.fourth_list),
        (RecyclerView) require(rootView, R.id.fifth_list),
        (RecyclerView) require(rootView, R.id.sixth_list));
  }

  private static View require(View rootView, int id) {
    View view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
