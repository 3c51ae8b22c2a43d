/*
 * Shows the loading-location pulsator. Each bind starts the pulsator animation and launches a
 * coroutine that collects CurrentUserHolder.userFlow into a ForwardingCollector tied to this
 * holder with code 5.
 */
package app.feed

import app.databinding.ItemExplorePulsatorBinding
import app.explore.ExploreStageLambda
import app.flow.ForwardingCollector
import feed.items.LoadingLocationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewholder.BaseViewHolder
import adapter.ListItem
import app.session.CurrentUserHolder

class PulsatorViewHolder(val binding: ItemExplorePulsatorBinding) :

    BaseViewHolder<ListItem>(binding.root) {

    /**
     * Created once per holder, so every bind launches another collection in the same scope.
     */
    private val scope: CoroutineScope by lazy { ExploreStageLambda.Stage3() as CoroutineScope }

    override fun bind(item: ListItem) {
        with(item as LoadingLocationItem) {

            scope.launch {
                CurrentUserHolder.userFlow.collect(
                    ForwardingCollector(
                        this@PulsatorViewHolder,
                        5
                    )
                )
            }
        }
        with(binding.pulsator) {
            start()
        }
    }
}
