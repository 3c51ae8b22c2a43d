package app.explore;

import java.util.List;

import app.cardstack.model.Direction;
import app.cardstack.model.SwipeListener;
import app.flow.SwitchLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ui.ViewBase;
import ui.callbacks.ActionCallback;

/**
 * View contract for the card screens: the explore stack (ExploreFragment) and the match card
 * (MatchActivity), and the card holders that report to them. It is also the card stack's
 * SwipeListener. Each screen overrides its own part; a method a screen does not override does
 * nothing there. Each method pushes one kind of state to the UI: list, filter, detail, error,
 * title, items, message or progress.
 */
public interface CardMatchCallback extends ViewBase, SwipeListener {
    default void showList(int i, List list, boolean z) {}

    default void showFilter(Function0<Unit> callback) {}

    default void showDetail(Function0<Unit> updater) {}

    default void showError(Function1<Object, Object> action) {}

    default void showTitle(String str) {}

    default void showItems(List list) {}

    default void runOnLoad(Function2 function2) {}

    default void showMessage(String str) {}

    default void showProgress(int i) {}

    // --- the explore stack (ExploreFragment) ---

    /** The stack ran out of cards. */
    default void onEmpty() {}

    /** Brings the last swiped card back. */
    default void undoSwipe() {}

    /** A card action: 3 report, 4 block, 5 like, 6 dislike, 7 undo. */
    default void onSwipeAction(int action) {}

    /** The card at index is now on top. */
    default void onCardSwiped(int index) {}

    /** Hands the holder's expand-icon setter to the screen, which sets the icon it wants. */
    default void setCloseIcon(Function1<Object, Object> callback) {}

    /** The screen gives the card's top and bottom margins in px. */
    default void provideCardMargins(Function2<Integer, Integer, Unit> callback) {}

    default void shareProfile(String uid) {}

    /** Opens the "chat now" options for a card's items. */
    default void showChatOptions(List<?> item) {}

    /** Tells callback whether the current user is premium. */
    default void checkPremium(ActionCallback callback) {}

    default void openPhotoViewer(int index, List<String> listUrl, boolean isEditable) {}

    /** The top card left the stack in direction. */
    default void onCardDirectionChosen(Direction direction) {}

    default void onCardDragged(Direction direction, float ratio) {}

    default void onCardRewound(int index) {}

    /** callback(isPremium, index) hears every change of the top card's index. */
    default void observeUpdates(Function2<Boolean, Integer, Unit> callback) {}

    // The card holders' names for the calls above.

    default void onAction(int action) {
        onSwipeAction(action);
    }

    default void registerListener(Function1<Object, Object> listener) {
        setCloseIcon(listener);
    }

    default void setMarginListener(Function2<Integer, Integer, Unit> listener) {
        provideCardMargins(listener);
    }

    default void setActionCallback(ActionCallback callback) {
        checkPremium(callback);
    }

    default void setPositionListener(Function2<Boolean, Integer, Unit> listener) {
        observeUpdates(listener);
    }

    default void openGallery(int index, List<String> listUrl, boolean isEditable) {
        openPhotoViewer(index, listUrl, isEditable);
    }

    default void showImages(int index, List<String> listUrl, boolean isEditable) {
        openPhotoViewer(index, listUrl, isEditable);
    }

    // --- the match card (MatchActivity) ---

    default void onSendMessage(String message) {}

    default void onOptionSelected(SwitchLambda callback) {}

    default void onAction(Function0<Unit> callback) {
        showFilter(callback);
    }

    default void onCardCanceled() {}

    default void onCardRewound() {}

    default void onCardClicked(int position) {}

    default void onItemsChanged(List<Object> item) {}

    default void onCardDisappeared(int position) {}

    default void onProfileClicked(String uid) {}

    default void onPhotoClicked(int position, List<Object> listUrl, boolean isUser) {}

    default void onAdLayout(Function0<Unit> callback) {
        showDetail(callback);
    }

    default void onMeasureOffset(Function2<Float, Integer, Unit> callback) {
        runOnLoad(callback);
    }

    // --- the match card's holders (ReactionViewHolder, CardMatchViewHolder, TabClickListener) ---

    /** A reaction button of the match card sends its text as the message. */
    default void sendReaction(String message) {
        onSendMessage(message);
    }

    /** The preview's photo was tapped: opens the photos from position. */
    @SuppressWarnings("unchecked")
    default void openPreview(int position, List<?> listUrl, boolean isUser) {
        onPhotoClicked(position, (List<Object>) listUrl, isUser);
    }

    /** The reaction card hands over what the screen runs to show its reaction buttons again. */
    default void setOnCardAction(Function0<Unit> callback) {
        onAction(callback);
    }

    /** The preview holder hands over its expand-icon setter, as the explore cards do. */
    default void setOnPreviewAction(Function1<Object, Object> action) {
        setCloseIcon(action);
    }

    // --- SwipeListener: the card stack's events, passed on under the names above ---

    @Override
    default void onCardDragging(Direction direction, float ratio) {
        onCardDragged(direction, ratio);
    }

    @Override
    default void onCardSwiped(Direction direction) {
        onCardDirectionChosen(direction);
    }

    @Override
    default void onSwipeStarted(int position) {}

    @Override
    default void onRewound() {
        onCardRewound();
        // The explore stack's rewind is the user's undo (sent unless the app rewound the card
        // itself, see ExploreFragment.skipUndo).
        undoSwipe();
    }

    @Override
    default void onCanceled() {
        onCardCanceled();
    }

    @Override
    default void onCardAppeared(int position) {
        onCardSwiped(position);
    }
}
