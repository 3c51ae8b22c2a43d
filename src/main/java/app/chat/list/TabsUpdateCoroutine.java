package app.chat.list;

import f6.ResultUtils;
import bc.Continuation2;
import dc.SuspendLambda;
import cc.CoroutineSingletons;
import rc.CoroutineScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Publishes tabs to mutableFilters exactly as given. Unlike TabsInitCoroutine, it adds no empty
 * placeholder and no ad item, so an empty list stays empty.
 */
public final class TabsUpdateCoroutine extends SuspendLambda implements Function2 {

    public final ConversationViewModel viewModel;
    public final List tabs;

    public TabsUpdateCoroutine(List list, Continuation2 continuation, ConversationViewModel conversationViewModel) {
        super(2, continuation);
        this.viewModel = conversationViewModel;
        this.tabs = list;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // A fresh instance per launch keeps each run bound to its own continuation.
        return new TabsUpdateCoroutine(this.tabs, continuation2, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TabsUpdateCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        this.viewModel.mutableFilters.setValue(this.tabs);
        return Unit.INSTANCE;
    }
}
