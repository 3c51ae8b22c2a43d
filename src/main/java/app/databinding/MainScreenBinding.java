/*
 * Holds the views of a screen that comes in three layouts, one per constructor, in a single set of
 * fields; each constructor assigns its arguments by name, so the argument order differs between
 * them. getRoot tells the layouts apart by the runtime types of contentFrame and panelGroup.
 * Fields that receive nested bindings in one layout and views in another are typed Object.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import io.github.florent37.shapeofview.shapes.CircleView;

import androidx.viewbinding.ViewBinding;

public final class MainScreenBinding implements ViewBinding {

    /**
     * A LinearLayout in every layout; the root when neither earlier getRoot check matches.
     */
    public final LinearLayout rootGroup;
    /**
     * Declared ViewGroup: a FrameLayout in the first two layouts and a MotionLayout in the third.
     */
    public final ViewGroup contentFrame;
    /**
     * Object because it gets an AdsRowBinding, a PreviewView or a plain View depending on the
     * constructor.
     */
    public final Object header;
    public final ImageView iconView;
    public final ImageView badgeView;
    /**
     * A ViewPager2, a TextView or a ConstraintLayout depending on the layout.
     */
    public final View pager;
    public final LinearLayout bottomBar;
    /**
     * A LinearLayout or a ConstraintLayout; getRoot returns it only when it is the latter.
     */
    public final ViewGroup panelGroup;
    /**
     * A RelativeLayout, a ConstraintLayout or a LottieAnimationView by layout, hence typed View.
     */
    public final View overlay;
    /**
     * Object: a TabLayout, a LoadingAdsBinding or an ImageView depending on the constructor.
     */
    public final Object tabLayout;
    public final View dividerTop;
    public final View dividerBottom;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView counterView;
    public final View separatorOne;
    public final View separatorTwo;
    public final ImageView avatarImage;
    /**
     * Object: a LoadingAdsShimmerBinding or a ConstraintLayout depending on the constructor.
     */
    public final Object loadingAds;


    /**
     * First layout: a ViewPager2 pager with a TabLayout, an ads row binding in header and a
     * shimmer binding in loadingAds; contentFrame is a FrameLayout and panelGroup a LinearLayout.
     */
    public MainScreenBinding(LinearLayout rootGroup,
                              FrameLayout contentFrame,
                              AdsRowBinding header,
                              ImageView avatarImage,
                              ImageView iconView,
                              ImageView badgeView,
                              LinearLayout bottomBar,
                              LinearLayout panelGroup,
                              RelativeLayout overlay,
                              LoadingAdsShimmerBinding loadingAds,
                              TabLayout tabLayout,
                              TextView titleView,
                              TextView subtitleView,
                              TextView counterView,
                              TextView dividerTop,
                              TextView dividerBottom,
                              TextView separatorOne,
                              TextView separatorTwo,
                              ViewPager2 pager) {
        this.rootGroup = rootGroup;
        this.contentFrame = contentFrame;
        this.header = header;
        this.avatarImage = avatarImage;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.bottomBar = bottomBar;
        this.panelGroup = panelGroup;
        this.overlay = overlay;
        this.loadingAds = loadingAds;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.counterView = counterView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.pager = pager;
    }



    /**
     * Second layout: a camera PreviewView in header, a LoadingAdsBinding in tabLayout and plain
     * text views in pager and the divider fields; panelGroup is a ConstraintLayout.
     */
    public MainScreenBinding(ConstraintLayout panelGroup,
                              TextView titleView,
                              FrameLayout contentFrame,
                              ImageView avatarImage,
                              ImageView iconView,
                              PreviewView header,
                              ImageView badgeView,
                              LinearLayout rootGroup,
                              ConstraintLayout overlay,
                              ConstraintLayout loadingAds,
                              LinearLayout bottomBar,
                              LoadingAdsBinding tabLayout,
                              TextView subtitleView,
                              TextView counterView,
                              TextView dividerTop,
                              TextView dividerBottom,
                              TextView separatorOne,
                              TextView separatorTwo,
                              TextView pager) {
        this.panelGroup = panelGroup;
        this.titleView = titleView;
        this.contentFrame = contentFrame;
        this.avatarImage = avatarImage;
        this.iconView = iconView;
        this.header = header;
        this.badgeView = badgeView;
        this.rootGroup = rootGroup;
        this.overlay = overlay;
        this.loadingAds = loadingAds;
        this.bottomBar = bottomBar;
        this.tabLayout = tabLayout;
        this.subtitleView = subtitleView;
        this.counterView = counterView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.pager = pager;
    }

    /**
     * Third layout: contentFrame is a MotionLayout, overlay a Lottie animation view and the two
     * dividers circle views; pager is a ConstraintLayout here.
     */
    public MainScreenBinding(MotionLayout contentFrame,
                              TextView titleView,
                              View header,
                              ImageView avatarImage,
                              LottieAnimationView overlay,
                              TextView subtitleView,
                              ImageView iconView,
                              ConstraintLayout loadingAds,
                              LinearLayout rootGroup,
                              ImageView badgeView,
                              ImageView tabLayout,
                              CircleView dividerTop,
                              CircleView dividerBottom,
                              ImageView separatorOne,
                              TextView counterView,
                              ImageView separatorTwo,
                              LinearLayout bottomBar,
                              LinearLayout panelGroup,
                              ConstraintLayout pager) {
        this.contentFrame = contentFrame;
        this.titleView = titleView;
        this.header = header;
        this.avatarImage = avatarImage;
        this.overlay = overlay;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.loadingAds = loadingAds;
        this.rootGroup = rootGroup;
        this.badgeView = badgeView;
        this.tabLayout = tabLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.separatorOne = separatorOne;
        this.counterView = counterView;
        this.separatorTwo = separatorTwo;
        this.bottomBar = bottomBar;
        this.panelGroup = panelGroup;
        this.pager = pager;
    }

    /**
     * The roots: a MotionLayout in contentFrame, a ConstraintLayout in panelGroup, or else rootGroup.
     */
    public final View getRoot() {
        // Worked cases: the third constructor stops at this check; the second has a FrameLayout
        // contentFrame and matches the panelGroup check; the first has a LinearLayout panelGroup,
        // fails both and returns rootGroup.
        if (contentFrame instanceof MotionLayout) {
            return contentFrame;
        }
        if (panelGroup instanceof ConstraintLayout) {
            return panelGroup;
        }
        return rootGroup;
    }
}
