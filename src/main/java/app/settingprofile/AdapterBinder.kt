/*
 * Receives a data value and installs it into one of six RecyclerViews of the list binding, chosen
 * by kind. Each branch gives the list a vertical LinearLayoutManager built on the fragment's
 * context. It then gives the shared adapter the fragment as its tag plus the data, and only then
 * attaches the adapter to the list. Kinds 0 to 4 map to the first through fifth lists; any other
 * kind, including negatives or 5 and above, goes to the sixth. The fragment must be attached when
 * this runs, since requireContext throws otherwise.
 */
package app.settingprofile

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListBinding
import app.profile.ItemBindingAdapter
import java.util.ArrayList

class AdapterBinder(
    private val fragment: SettingProfileFragment,
    private val binding: ListBinding,
    private val adapter: ItemBindingAdapter,
    private val kind: Int,
) : (Any?) -> Unit {

    @Override
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                (binding.firstList as RecyclerView).apply {
                    layoutManager = LinearLayoutManager(fragment.requireContext())
                    // The qualified reference is needed because inside the RecyclerView's apply a
                    // bare adapter would mean the list's own adapter property, not this class's
                    // field.
                    this@AdapterBinder.adapter.apply {
                        tag = fragment
                        // A null data value throws NullPointerException here, before the adapter
                        // is attached to the list.
                        setData(data!!)
                    }
                    // Here the bare name is the RecyclerView's adapter property, so this assigns
                    // the already tagged and filled shared adapter to the list.
                    adapter = this@AdapterBinder.adapter
                }
            }

            1 -> {
                (binding.secondList as RecyclerView).apply {
                    layoutManager = LinearLayoutManager(fragment.requireContext())
                    this@AdapterBinder.adapter.apply {
                        tag = fragment
                        setData(data!!)
                    }
                    adapter = this@AdapterBinder.adapter
                }
            }

            2 -> {
                (binding.thirdList as RecyclerView).apply {
                    layoutManager = LinearLayoutManager(fragment.requireContext())
                    this@AdapterBinder.adapter.apply {
                        tag = fragment
                        setData(data!!)
                    }
                    adapter = this@AdapterBinder.adapter
                }
            }

            3 -> {
                (binding.fourthList as RecyclerView).apply {
                    layoutManager = LinearLayoutManager(fragment.requireContext())
                    this@AdapterBinder.adapter.apply {
                        tag = fragment
                        setData(data!!)
                    }
                    adapter = this@AdapterBinder.adapter
                }
            }

            4 -> {
                (binding.fifthList as RecyclerView).apply {
                    layoutManager = LinearLayoutManager(fragment.requireContext())
                    this@AdapterBinder.adapter.apply {
                        tag = fragment
                        setData(data!!)
                    }
                    adapter = this@AdapterBinder.adapter
                }
            }

            else -> {
                (binding.sixthList as RecyclerView).apply {
                    layoutManager = LinearLayoutManager(fragment.requireContext())
                    this@AdapterBinder.adapter.apply {
                        tag = fragment
                        setData(data!!)
                    }
                    adapter = this@AdapterBinder.adapter
                }
            }
        }
    }
}
