/*
 * Suspend lambda that publishes a tab list to the view model's mutable filters after shaping it:
 * an empty list becomes a single ConversationEmptyItem placeholder, and a longer one gets a
 * ConversationAdsItem. create copies the captured list and view model into a new instance, and
 * invoke runs the body at once without suspending.
 */
package app.chat.list;

import conversation.ConversationAdsItem;
import conversation.ConversationEmptyItem;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class TabsInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final List tabs;
    public final ConversationViewModel viewModel;

    public TabsInitCoroutine(List list, Continuation continuation, ConversationViewModel conversationViewModel) {
        super(2, continuation);
        this.tabs = list;
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new TabsInitCoroutine(this.tabs, continuation2, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TabsInitCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = this.tabs;
        boolean isEmpty = list.isEmpty();
        ConversationViewModel conversationViewModel = this.viewModel;
        if (isEmpty) {
            // The filters therefore never hold an empty list after this runs, only the one-item
            // placeholder list.
            conversationViewModel.getMutableFilters().setValue(CollectionsKt.listOf(new ConversationEmptyItem()));
        } else {
            // The ad item goes in third place, only when there are more than two tabs
            if (list.size() > 2) {
                // Inserting into a copy leaves the list passed in unchanged; for tabs A, B, C the
                // published list is A, B, ad, C, while A, B is published as is.
                ArrayList k = new ArrayList((Collection) list);
                list = k;
                k.add(2, new ConversationAdsItem());
            }
            conversationViewModel.getMutableFilters().setValue(list);
        }
        return Unit.INSTANCE;
    }
}
