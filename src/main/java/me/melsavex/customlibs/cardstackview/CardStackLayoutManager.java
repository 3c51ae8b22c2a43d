package me.melsavex.customlibs.cardstackview;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cardstack.CardStackState;
import app.cardstack.StackSettings;
import app.cardstack.SwipeAnimation;
import app.cardstack.model.Direction;
import app.cardstack.model.SwipeAnimationSetting;
import app.cardstack.model.SwipeListener;

/**
 * Lays the adapter's items out as a stack of cards, the item at state.topPosition on top and the
 * next settings.visibleCount - 1 items under it, each a little smaller and lower. Scrolling moves
 * the top card; once it has moved a whole card width or height during a swipe animation it leaves
 * the stack and the listener hears onCardSwiped.
 * <p>
 * state.swipeType: 1 idle, 2 dragging, 3 rewind animating, 4 automatic swipe animating,
 * 5 automatic swipe animated, 6 manual swipe animating, 7 manual swipe animated.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    /**
     * This stands in when no listener is given, so callbacks are made without null checks.
     */
    private static final SwipeListener NO_LISTENER = new SwipeListener() {
        @Override
        public void onCardDragging(Direction direction, float ratio) {
        }

        @Override
        public void onCardSwiped(Direction direction) {
        }

        @Override
        public void onSwipeStarted(int position) {
        }

        @Override
        public void onRewound() {
        }

        @Override
        public void onCanceled() {
        }

        @Override
        public void onCardAppeared(int position) {
        }
    };

    public final Context context;
    public final SwipeListener listener;
    public final StackSettings settings = new StackSettings();
    public final CardStackState state = new CardStackState();
    /**
     * The handler runs on the main looper. onCardSwiped is posted through it so that it runs after
     * the layout pass that completed the swipe.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CardStackLayoutManager(Context context) {
        this(context, null);
    }

    public CardStackLayoutManager(Context context, SwipeListener listener) {
        this.context = context;
        this.listener = listener != null ? listener : NO_LISTENER;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Every card fills the whole stack area. Their offsets come only from translation, scale
        // and rotation.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State s) {
        update(recycler);
        // onCardAppeared is reported only when the adapter's structure changed and the top card is
        // laid out, not on every relayout.
        if (s.didStructureChange() && getTopView() != null) {
            listener.onCardAppeared(state.topPosition);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both settings.swipeEnabled and the per-axis flag must allow scrolling.
        return settings.swipeEnabled && canScrollHorizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return settings.swipeEnabled && canScrollVertical;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State s) {
        if (!canMoveTopCard()) {
            return 0;
        }
        // The card moves against the scroll delta: dx 30 moves it 30 px left. All of dx is
        // consumed, so the RecyclerView never reaches an edge.
        state.translationX -= dx;
        update(recycler);
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State s) {
        if (!canMoveTopCard()) {
            return 0;
        }
        state.translationY -= dy;
        update(recycler);
        return dy;
    }

    /**
     * The top card follows a drag or an animation, and nothing moves once the stack is empty.
     */
    private boolean canMoveTopCard() {
        // At or past the end of the adapter there is no top card to move.
        if (state.topPosition >= getItemCount()) {
            return false;
        }
        // Idle and dragging follow swipeEnabled. Rewind, automatic and manual swipe animations
        // always move the card, so swipe() and rewind() work even with swiping off. The animated
        // states 5 and 7 block movement until the stack goes idle.
        switch (state.swipeType) {
            case 1:
            case 2:
                return settings.swipeEnabled;
            case 3:
            case 4:
            case 6:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Reaching idle with no target, or with the target reached, resets the stack to 1.
                // A target still further away starts the next one-card step.
                if (state.targetPosition == RecyclerView.NO_POSITION
                        || state.topPosition == state.targetPosition) {
                    state.swipeType = 1;
                    state.targetPosition = RecyclerView.NO_POSITION;
                } else if (state.topPosition < state.targetPosition) {
                    smoothScrollToNext(state.targetPosition);
                } else {
                    smoothScrollToPrevious(state.targetPosition);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // With swiping disabled, swipeType is left unchanged, and canMoveTopCard keeps
                // blocking the drag.
                if (settings.swipeEnabled) {
                    state.swipeType = 2;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }

    @Override
    public void scrollToPosition(int position) {
        // This jumps without animation. Positions that canSwipe refuses are ignored.
        if (state.canSwipe(position, getItemCount())) {
            state.topPosition = position;
            requestLayout();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State s, int position) {
        if (state.canSwipe(position, getItemCount())) {
            // Targets past the top card swipe cards away one at a time. Other targets rewind.
            if (state.topPosition < position) {
                smoothScrollToNext(position);
            } else {
                smoothScrollToPrevious(position);
            }
        }
    }

    /** Whether the top card may be moved by hand (and by the stack) sideways / up and down. */
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    /** How cards may be swiped, as the caller's code (kept for the caller; 1 is what explore sets). */
    private int swipeableMethod = 1;
    private android.view.animation.Interpolator overlayInterpolator =
            new android.view.animation.LinearInterpolator();

    public void setStackFrom(int stackFrom) {
        settings.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        settings.visibleCount = visibleCount;
    }

    /** The offset between stacked cards, in dp. */
    public void setTranslationInterval(float translationInterval) {
        settings.translationInterval = translationInterval;
    }

    /** Each card under the top one is this much the size of the one above it. */
    public void setScaleInterval(float scaleInterval) {
        settings.scaleRatio = scaleInterval;
    }

    /** The fraction of the card's width or height a drag must reach to swipe the card. */
    public void setSwipeThreshold(float swipeThreshold) {
        settings.swipeThresholdRatio = swipeThreshold;
    }

    /** The top card's largest lean while dragged, in degrees. */
    public void setMaxDegree(float maxDegree) {
        settings.maxRotation = maxDegree;
    }

    public void setDirections(java.util.List<Direction> directions) {
        settings.swipeDirections = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(int swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setOverlayInterpolator(android.view.animation.Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    /** The index of the card on top. */
    public int getTopPosition() {
        return state.topPosition;
    }

    /**
     * Uses setting for the next automatic swipes.
     */
    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        settings.swipeAnimationSetting = setting;
    }

    /**
     * The view of the card on top, or null when it is not laid out.
     */
    public View getTopView() {
        return findViewByPosition(state.topPosition);
    }

    private void smoothScrollToNext(int position) {
        state.progress = 0f;
        state.targetPosition = position;
        SwipeAnimation scroller = new SwipeAnimation(1, this);
        // The scroller targets the current top card and carries only that card away. Any further
        // steps toward targetPosition start from onScrollStateChanged once scrolling is idle.
        scroller.setTargetPosition(state.topPosition);
        startSmoothScroll(scroller);
    }

    private void smoothScrollToPrevious(int position) {
        state.progress = 0f;
        state.targetPosition = position;
        // The top position steps back first so that the rewound card is laid out as the scroller's
        // target. Rewinding from 5 makes 4 the top before the animation starts.
        state.topPosition--;
        SwipeAnimation scroller = new SwipeAnimation(2, this);
        scroller.setTargetPosition(state.topPosition);
        startSmoothScroll(scroller);
    }

    /**
     * A swipe animation has carried the top card a whole card width or height away.
     */
    private boolean isSwipeCompleted() {
        // Only the automatic (4) and manual (6) swipe animations complete a swipe. A drag never
        // does, even past the edge. For example, with a width of 1080, translationX -1100
        // completes during state 6.
        boolean animating = state.swipeType == 4 || state.swipeType == 6;
        return animating && state.topPosition < state.targetPosition
                && (state.width < Math.abs(state.translationX) || state.height < Math.abs(state.translationY));
    }

    private void update(RecyclerView.Recycler recycler) {
        state.width = getWidth();
        state.height = getHeight();

        if (isSwipeCompleted()) {
            View top = getTopView();
            if (top != null) {
                removeAndRecycleView(top, recycler);
            }
            // This is read before translationX and translationY are zeroed below.
            final Direction direction = state.getDirection();
            // State 4 becomes 5 and state 6 becomes 7, the matching animated states.
            // canMoveTopCard blocks both until idle resets swipeType to 1.
            state.swipeType = state.swipeType + 1;
            state.topPosition++;
            state.translationX = 0;
            state.translationY = 0;
            if (state.topPosition == state.targetPosition) {
                state.targetPosition = RecyclerView.NO_POSITION;
            }
            // Reported after this layout pass, so the listener may change the adapter.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCardSwiped(direction);
                    if (getTopView() != null) {
                        listener.onCardAppeared(state.topPosition);
                    }
                }
            });
        }

        // Every pass scraps all attached views and takes them back from the recycler, so the stack
        // is rebuilt from the state each time.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        // For example, with top 8, visibleCount 3 and 10 items, only cards 8 and 9 are laid out.
        int last = Math.min(state.topPosition + settings.visibleCount, getItemCount());
        for (int i = state.topPosition; i < last; i++) {
            View child = recycler.getViewForPosition(i);
            // Added at index 0, so each later card lies under the ones before it.
            addView(child, 0);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, left, top, right, bottom);
            if (i == state.topPosition) {
                child.setTranslationX(state.translationX);
                child.setTranslationY(state.translationY);
                child.setScaleX(1f);
                child.setScaleY(1f);
                // Leaning with the horizontal drag, up to maxRotation degrees.
                float ratio = state.width == 0 ? 0f : (float) state.translationX / state.width;
                child.setRotation(Math.max(-1f, Math.min(1f, ratio)) * settings.maxRotation);
            } else {
                int index = i - state.topPosition;
                // The cards under the top one move up and grow as the top card leaves.
                float progress = state.getProgress();
                // A NaN progress is treated as no progress.
                if (Float.isNaN(progress)) {
                    progress = 0f;
                }
                float density = context.getResources().getDisplayMetrics().density;
                // translationInterval is in dp and is converted to pixels here: 8 dp at density 2
                // is 16 px.
                float interval = settings.translationInterval * density;
                child.setTranslationX(0f);
                // Card index moves up by progress intervals. With a 16 px interval, index 2 at
                // progress 0.5 sits at 32 - 8 = 24 px.
                child.setTranslationY(interval * index - interval * progress);
                float scale = 1f - (1f - settings.scaleRatio) * index;
                float nextScale = 1f - (1f - settings.scaleRatio) * (index - 1);
                // With scaleRatio 0.95, index 2 goes from scale 0.90 toward 0.95, which gives
                // 0.925 at progress 0.5.
                float currentScale = scale + (nextScale - scale) * progress;
                child.setScaleX(currentScale);
                child.setScaleY(currentScale);
                child.setRotation(0f);
            }
        }

        // The drag ratio is reported only while dragging, after this layout. It is stored in
        // state.progress for later passes.
        if (state.swipeType == 2) {
            float progress = state.getProgress();
            state.progress = Float.isNaN(progress) ? 0f : progress;
            listener.onCardDragging(state.getDirection(), state.progress);
        }
    }
}
