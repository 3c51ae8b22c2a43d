/*
 * Shows the user's photo slots in a three-column grid and fills them from images picked in a
 * FishBun album. A slot tap lands in onPhotoSelected, which records the slot in currentPhotos and
 * opens the album. onActivityResult then uploads the picks, first deleting the slot's old photo
 * when it already has an id. While uploads run a dialog shows, and it closes once hasMorePhotos in
 * PhotoPickerViewModel reaches the number picked. Next finishes the activity only when hosted by
 * LoginControlActivity and is enabled once any slot holds a photo.
 */
package me.melsavex.app.ui.loginRegister.register.profilePhoto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.d_2
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter
import me.melsavex.app.R
import me.melsavex.app.databinding.FragmentProfilePhotoPickerBinding as ConversationRowBinding
import androidx.recyclerview.widget.GridLayoutManager
import app.photo.PhotoSelectLambda
import me.melsavex.app.photopicker.PhotoPickerCallback
import app.photopicker.PhotoPickerViewModel
import app.profile.ItemBindingAdapter
import app.profile.ProfileScreen
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.data.response.authenticate.Photos
import ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.loadNativeAds
import app.util.setClickAction

class ProfilePhotoPickerFragment : BaseFragment<ProfileScreen>(), PhotoPickerCallback {


    lateinit var binding: ConversationRowBinding
    val viewModel: PhotoPickerViewModel by viewModel()


    var pickerCallback: ItemBindingAdapter? = null
    /**
     * Starts with a null id, so an album opened before any slot is chosen counts as filling new
     * slots.
     */
    var currentPhotos = Photos(null, "", "", "", "", 0)

    /**
     * Used as FishBun's minimum count. With the clamp below, the minimum is 1 both at its start
     * value and after being set to 0.
     */
    var selectionLimit = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {


        binding = ConversationRowBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {

            loadNativeAds(
                "YOUR_NATIVE_AD_UNIT_ID",
                "YOUR_NATIVE_AD_UNIT_ID",
                d_2.N,
                d_2.M,
                flAdsNative,
                shimmerNativeAds.shimmerContainerNative,
                requireActivity(), isNative = true
            )

            // The emitted value is ignored; updateUI reads photosLiveData.value itself.
            viewModel.photosLiveData.observe(viewLifecycleOwner) {
                updateUI(this)
            }


            btnNext.setClickAction {
                // The fragment's context is matched against the host type; in any other host, Next
                // does nothing.
                when (context) {
                    is LoginControlActivity -> {
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    /** Opens the album for the slot picked last (FactoryLambda kind 25). */
    fun openPhotoPicker() = onPhotoSelected(currentPhotos)

    override fun onPhotoSelected(data: Photos) {
        currentPhotos = data
        // Calculate the maximum number of photos that can be selected
        val maxSelection = when {
            // If the photo has an ID, only allow selecting one photo
            data.id != null -> 1
            // Otherwise, allow selecting up to the remaining slots in the photo viewmodel
            else -> viewModel.getRemainingSlots()
        }

        // The album is FishBun's; its result arrives in onActivityResult with request code 27.
        val imageLoader = GlideAdapter()
        FishBun.with(this)
            .setImageAdapter(imageLoader)
            .setMaxCount(if (maxSelection <= 0) 1 else maxSelection)
            .setMinCount(if (selectionLimit <= 0) 1 else selectionLimit)
            .setActionBarColor(requireContext().getColor(R.color.primary), requireContext().getColor(R.color.white_full), true)
            .textOnNothingSelected(getString(R.string.no_selected_image_))
            .setAllViewTitle(getString(R.string.all_of_your_photo))
            .setActionBarTitle("Hullo")
            .textOnImagesSelectionLimitReached(getString(R.string.cannot_select_any_more))
            .startAlbum()

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled albums and other request codes are ignored, and a result without the
        // "intent_path" list does nothing.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            val paths = data?.getParcelableArrayListExtra<Parcelable>("intent_path")

            paths?.let { selected ->

                if (currentPhotos.id != null) {
                    // Replacing a filled slot deletes the old photo first and uploads only in the
                    // delete's completion, with the dialog showing throughout.
                    showDialog()
                    viewModel.deletePhoto(currentPhotos, false, onComplete = {
                        uploadSelectedPhotos(selected)
                    })
                } else {
                    uploadSelectedPhotos(selected)
                }
            }

        }
    }

    fun uploadSelectedPhotos(paths: ArrayList<Parcelable>) {
        // Holds the number of images picked; the dialog closes once that many are uploaded.
        val remainingSlots = paths.size
        val photo1 = currentPhotos
        viewModel.run {
            // Each pick is uploaded (PhotoSelectLambda) into the slots after the filled ones.
            updateSelectedPhotos(
                photo1,
                ArrayList(paths.map { it.toString() }),
                onComplete = PhotoSelectLambda(paths, this@ProfilePhotoPickerFragment, getRemainingSlots())::invoke
            )
            selectionLimit = 0
            // Reset to 0 before observing. Observing delivers the current value, so zero picks
            // would close the dialog at once; with 3 picks, it closes when the count reaches 3.
            hasMorePhotos.value = 0
            hasMorePhotos.observe(viewLifecycleOwner) {
                if (it == remainingSlots) {
                    hideDialog()
                }
            }
        }
    }


    override fun onPhotoUploaded(data: Photos) {
        showDialog()
        // Despite the method's name, it deletes the given photo with the flag true, keeping the
        // dialog up until the delete completes.
        viewModel.deletePhoto(data, true, onComplete = {
            hideDialog()
        })
    }

    /**
     * Shows the photo slots in the grid (ItemBindingAdapter's photo layout) and lets Next through
     * once a photo is in.
     */
    fun updateUI(binding: ConversationRowBinding) {
        val photos = viewModel.photosLiveData.value ?: return
        // The adapter and grid are built once; later emissions only swap the data in the existing
        // adapter.
        if (pickerCallback == null) {
            pickerCallback = ItemBindingAdapter(photos, this)
            binding.rvPhotos.layoutManager = GridLayoutManager(requireContext(), 3)
            binding.rvPhotos.adapter = pickerCallback
        } else {
            pickerCallback?.setData(photos)
        }
        binding.btnNext.isEnabled = photos.any { it.id != null }
    }

    companion object {
        const val DEFAULT_VERSION = 0
    }
}
