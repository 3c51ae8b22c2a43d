package app.explore;

import java.util.List;

import actions.ActionCallback;
import app.feed.AdLayoutUpdater;
import app.flow.MultiActionLambda;
import kotlin.jvm.functions.Function2;
import ui.ViewBase;

/**
 * View contract for the explore screen. Each method pushes one kind of state to the UI: list,
 * filter, detail, error, title, items, message or progress.
 */
public interface CardMatchCallback extends ViewBase {
    void showList(int i, List list, boolean z);

    void showFilter(ActionCallback callback);

    void showDetail(AdLayoutUpdater updater);

    void showError(MultiActionLambda action);

    void showTitle(String str);

    void showItems(List list);

    void runOnLoad(Function2 function2);

    void showMessage(String str);

    void showProgress(int i);
}
