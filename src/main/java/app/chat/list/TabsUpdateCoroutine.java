/*
 * Suspend lambda that publishes a given tab list to the view model's mutable filters exactly as
 * passed, with no placeholder for an empty list and no ad item, unlike TabsInitCoroutine. create
 * copies the captured list and view model into a new instance, and invoke runs the body straight
 * away.
 */
package app.chat.list;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabsUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ConversationViewModel viewModel;
    public final List tabs;

    public TabsUpdateCoroutine(List list, Continuation continuation, ConversationViewModel conversationViewModel) {
        super(2, continuation);
        this.viewModel = conversationViewModel;
        this.tabs = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new TabsUpdateCoroutine(this.tabs, continuation2, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TabsUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // An empty list is published as empty, and the list object passed to the constructor is
        // handed over directly.
        this.viewModel.getMutableFilters().setValue(this.tabs);
        return Unit.INSTANCE;
    }
}
