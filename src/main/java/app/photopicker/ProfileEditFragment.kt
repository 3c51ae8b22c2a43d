/*
 * Shows and edits a profile. The layout has two lists, the photo grid and the information rows,
 * and populateInfo fills both from user and configs into two LiveData lists on
 * PhotoPickerViewModel; each emission of a list rebuilds its adapter. user and configs have to be
 * set before the view is created or refreshed, or populateInfo leaves both lists untouched. Taps
 * on photo cells come back as selectPhoto or deletePhoto. selectPhoto opens the FishBun album, and
 * onActivityResult first deletes the chosen existing photo, if any, then uploads the picks,
 * keeping the loading dialog up until the view model reports back.
 */
package app.photopicker

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter
import ui.base.BaseFragment
import ui.base.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import td.passionMap
import app.databinding.FragmentEditProfileInformationBinding
import app.profile.ItemBindingAdapter
import app.photo.PhotoSelectLambda

import me.melsavex.app.R
import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User
import me.melsavex.data.response.authenticate.Photos

/**
 * The grid's ItemBindingAdapter is built with this fragment, and PhotoClickListener reaches
 * selectPhoto and deletePhoto through a host cast to BillingViewModel.
 */
class ProfileEditFragment : BaseFragment<BaseViewModel.Empty>() ,ProfileHost, BillingViewModel {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Must be set together with configs before populateInfo fills anything; it is read with !!
     * only after that check.
     */
    var user: User? = null
    var configs: Configs? = null
    /**
     * Assigned in onCreateView; calling refreshViews before that throws, since the lateinit is
     * still unset.
     */
    private lateinit var binding: FragmentEditProfileInformationBinding

    /**
     * Resolved lazily by Koin on first access, so every getViewModel call gets the same instance.
     */
    val viewModel: PhotoPickerViewModel by viewModel()

    /**
     * Replaced with a new adapter on each photosLiveData emission, and null until the first one.
     */
    private var photoAdapter: ItemBindingAdapter? = null
    private var listener: ProfileGeneralAdapter? = null
    /**
     * Given the bio view's current text when the bio area is tapped; does nothing until a host
     * assigns it.
     */
    var onBioClick: (String) -> Unit = {}

    /** Told about the user once an edit from this screen is saved. */
    var onUserUpdated: (User) -> Unit = {}

    /** Redraws the profile rows and the bio from user and configs. */
    /** Redraws the editor after a picker saved the user. */
    fun refresh() = refreshViews()

    /**
     * Re-runs populateInfo, which pushes fresh lists to the observers, and rewrites the bio; with
     * configs null the bio text is set to null and the view shows nothing.
     */
    fun refreshViews() {
        populateInfo()
        (binding.bioTextView as AppCompatTextView).text = configs?.bio
    }

    fun showLoading() = showDialog()

    fun hideLoading() = hideDialog()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentEditProfileInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view lifecycle owner used by the observers exists.
        setupUI()
    }

    private fun setupUI() {
        binding.let { safeBinding ->

            val viewModel = getViewModel()
            val lifecycleOwner = viewLifecycleOwner
            // Bound to the view's lifecycle, so the observer is dropped when the view is
            // destroyed; each new list gets a new adapter rather than an update of the old one.
            viewModel.photosLiveData.observe(lifecycleOwner, Observer { data ->
                photoAdapter = ItemBindingAdapter(data, this)
                safeBinding.uploadImageRecyclerView.adapter = photoAdapter
            })

            viewModel.placeholderLiveData.observe(lifecycleOwner, Observer { data ->
                listener = ProfileGeneralAdapter(data, this)
                safeBinding.informationRecyclerView.adapter = listener
            })

            // Supplies the first values for both observers above; LiveData hands them over once
            // the view lifecycle is started.
            populateInfo()

            (safeBinding.bioTextView as AppCompatTextView).text = configs?.bio
            (safeBinding.bioWrapper as ConstraintLayout).setOnClickListener {
                // Reads the text at tap time, so the callback gets whatever refreshViews last
                // wrote.
                onBioClick((safeBinding.bioTextView as AppCompatTextView).text.toString())
            }
            val about_max_characters = requireContext().resources.getString(R.string.about_me_max_characters)
            // Fills the resource's format placeholder with 500, the count shown under the bio.
            val aboutMeMaxCharacters = String.format(about_max_characters, 500)
            ((safeBinding.maximumCharacterCount) as AppCompatTextView).text = aboutMeMaxCharacters
        }
    }

    /**
     * Builds the nine information rows in fixed order: name, birthday, passions, reason,
     * relationship status, BMI and body visibility, gender and gender2. It then rebuilds the photo
     * list. With user or configs null it returns without touching either LiveData.
     */
    private fun populateInfo() {
        if (user != null && configs != null) {
            val context = getViewModel().context
            val viewModel = getViewModel()

            // Indices 0 to 7 have their own branches and index 8 falls to else, so the list always
            // has nine rows.
            viewModel.placeholderLiveData.value = (0 until 9).map { index ->
                when (index) {
                    0 -> ProfileInfoItem(
                        titleString = context.getString(ProfileEditField.Name.title),
                        detailString = user!!.name
                    )
                    1 -> ProfileInfoItem(
                        titleString = context.getString(ProfileEditField.Birthday.title),
                        detailString = user!!.birthday
                    )
                    2 -> {
                        val passions = mutableListOf<String>()
                        // Keeps passionMap's iteration order and lists only keys present in
                        // configs.passions. Each label gets its first letter title-cased, e.g.
                        // matches labelled "music" and "travel" give "Music, Travel".
                        for ((key, value) in passionMap) {
                            if (configs?.passions?.contains(key) == true) {
                                val passion = context.getString(value.second).replaceFirstChar { it.titlecaseChar() }
                                passions.add(passion)
                            }
                        }
                        // With no match, the row shows passionMap's first entry rather than empty
                        // text; firstNotNullOf throws NoSuchElementException if every value is
                        // null.
                        if (passions.isEmpty()) {
                            val firstPassion = passionMap.firstNotNullOf { it.value }.second
                            passions.add(context.getString(firstPassion).replaceFirstChar { it.titlecaseChar() })
                        }
                        ProfileInfoItem(
                            titleString = context.getString(ProfileEditField.Passion.title),
                            detailString = passions.joinToString(", ")
                        )
                    }
                    3 -> {
                        // -1, null and any value outside 0 to 2 all show ReasonHere.None.
                        val reason = when (configs?.reason_here) {
                            -1 -> ReasonHere.None.title
                            0 -> ReasonHere.GoOut.title
                            1 -> ReasonHere.Talking.title
                            2 -> ReasonHere.Finding.title
                            else -> ReasonHere.None.title
                        }
                        ProfileInfoItem(
                            titleString = context.getString(ProfileEditField.WhyYouHere.title),
                            detailString = context.getString(reason)
                        )
                    }
                    4 -> {
                        // Unknown or null statuses use ReasonHere.None's title as the fallback
                        // text.
                        val status = when(configs?.relationship_status) {
                            0 -> R.string.open
                            1 -> R.string.taken
                            2 -> R.string.complicated
                            else -> ReasonHere.None.title
                        }
                        ProfileInfoItem(
                            titleString = context.getString(ProfileEditField.RelationshipStatus.title),
                            detailString = context.getString(status)
                        )
                    }
                    5 -> {
                        // Only public == 1 reads as public; 0, any other number or a null bmi
                        // shows private. The body row below follows the same rule.
                        val privacy = if (configs?.bmi?.public == 1) {
                            context.getString(R.string.profile_public)
                        } else {
                            context.getString(R.string.profile_private)
                        }
                        ProfileInfoItem(
                            titleString = context.getString(ProfileEditField.Bmi.title),
                            detailString = privacy
                        )
                    }
                    6 -> {
                        val privacy = if(configs?.body?.public == 1){
                            context.getString(R.string.profile_public)
                        }else{
                            context.getString(R.string.profile_private)
                        }
                        ProfileInfoItem(
                            titleString = context.getString(ProfileEditField.Body.title),
                            detailString = privacy
                        )
                    }
                    7 -> {
                        // 99 is shown as everyone; any value outside 0, 1, 2 and 99 falls back to
                        // ReasonHere.None.
                        val gender = when (user!!.gender){
                            0 -> context.getString(R.string.man)
                            1 -> context.getString(R.string.woman)
                            2 -> context.getString(R.string.other)
                            99 -> context.getString(R.string.everyone)
                            else -> context.getString(ReasonHere.None.title)
                        }
                        ProfileInfoItem(
                            titleString = context.getString(ProfileEditField.Gender.title),
                            detailString = gender
                        )
                    }
                    else -> {
                        // Codes 0 to 8 each map to a label; anything else shows ReasonHere.None.
                        val gender2 = when (user!!.gender2){
                            0 -> context.getString(R.string.straight)
                            1 -> context.getString(R.string.gay)
                            2 -> context.getString(R.string.lesbian)
                            3 -> context.getString(R.string.bisexual)
                            4 -> context.getString(R.string.asexual)
                            5 -> context.getString(R.string.demiSexual)
                            6 -> context.getString(R.string.panSexual)
                            7 -> context.getString(R.string.queer)
                            8 -> context.getString(R.string.questioning)
                            else -> context.getString(ReasonHere.None.title)
                        }
                        ProfileInfoItem(
                            titleString = context.getString(ProfileEditField.Gender2.title),
                            detailString = gender2
                        )
                    }
                }
            }

            // A local copy, so the parsing below needs no further !!; the property was checked
            // non-null above.
            val user = this.user!!
            val initialPhotos = mutableListOf<Photos>()
            if (user.photos.isNotEmpty()) {
                // Photos are stored as their toString() output, joined by ",,"
                user.photos.split(",,").forEach { photoString ->
                    val contentString = photoString.substringAfter("Photos(").substringBefore(")")
                    // Fields are read by position after splitting on ", ". For example,
                    // "Photos(id=3, photoName=a.jpg, photoPath=p/a.jpg, width=10, height=20,
                    // sort=1)" gives Photos(3, "a.jpg", "p/a.jpg", "10", "20", 1). id and sort go
                    // through toInt, so a non-number there throws NumberFormatException.
                    val fields = contentString.split(", ")

                    val id = fields[0].substringAfter("id=").toInt()
                    val photoName = fields[1].substringAfter("photoName=")
                    val photoPath = fields[2].substringAfter("photoPath=")
                    val width = fields[3].substringAfter("width=")
                    val height = fields[4].substringAfter("height=")
                    val sort = fields[5].substringAfter("sort=").toInt()

                    initialPhotos.add(Photos(id, photoName, photoPath, width, height, sort))
                }
            }
            // Fill the rest of the nine slots with placeholders
            val vm = getViewModel()
            // Tops the list up to nine. For example, 4 parsed photos get 5 placeholders, and a
            // user without photos gets nine.
            val placeholders = vm.createPlaceholders(9 - initialPhotos.size)
            initialPhotos.addAll(placeholders)

            // Emits the merged list, which the photosLiveData observer turns into a new grid
            // adapter.
            getViewModel().photosLiveData.value = initialPhotos
        }
    }
  /**
   * The viewModel property already compiles to a JVM getter named getViewModel, so this function
   * needs a different JVM name to avoid a signature clash.
   */
  @JvmName("viewModelOf")
  private fun getViewModel(): PhotoPickerViewModel = viewModel

    /**
     * Uploads the picked images into selectedPhoto's slot, passing each pick as its toString text.
     * The loading dialog is hidden once selectionLiveData reaches the number picked, e.g. on the
     * report of 3 when three images were chosen.
     */
    fun uploadPhotos(imagePath: ArrayList<Parcelable>) {
        val selectionSize = imagePath.size
        val imagePathAsString: ArrayList<String> = imagePath.mapTo(ArrayList()) { it.toString() }
        // Remaining slots are read now, before the view model applies this selection, and handed
        // to PhotoSelectLambda together with the original list.
        getViewModel().updateSelectedPhotos(selectedPhoto, imagePathAsString, PhotoSelectLambda(this, imagePath, getViewModel().getRemainingSlots())::invoke)
        // Reset before observing so a count left from an earlier batch cannot match this one; the
        // observer first sees this 0.
        getViewModel().selectionLiveData.value = 0

        val lifecycleOwner = viewLifecycleOwner
        getViewModel().selectionLiveData.observe(lifecycleOwner, Observer { uploadedCount ->
            if (uploadedCount == selectionSize) {
                hideLoading()
            }
        })

    }

    /**
     * A null id marks a placeholder slot. selectPhoto replaces this value, and onActivityResult
     * reads it to decide whether a delete comes first.
     */
    private var selectedPhoto = Photos(null, "", "", "", "", 0)

    override fun selectPhoto(data: Photos) {
        selectedPhoto = data
        // A placeholder may take as many photos as slots remain, while an existing photo is
        // swapped for exactly one.
        val remainingSlots = if (data.id == null) getViewModel().getRemainingSlots() else 1

        // startAlbum launches the picker; its result is handled in onActivityResult.
        FishBun.with(this)
            .setImageAdapter(GlideAdapter())
            .setMaxCount(remainingSlots)
            .setActionBarColor(requireContext().getColor(R.color.primary), requireContext().getColor(R.color.white_full), true)
            .textOnNothingSelected(getString(R.string.no_selected_image_))
            .setAllViewTitle(getString(R.string.all_of_your_photo))
            .setActionBarTitle("Hullo")
            .textOnImagesSelectionLimitReached(getString(R.string.cannot_select_any_more))
            .setIsUseDetailView(true)
            .startAlbum()
    }

    override fun deletePhoto(data: Photos) {
        // The dialog is hidden by the callback passed to the view model, once the delete reports
        // back.
        showLoading()
        getViewModel().deletePhoto(data , true , { hideLoading() })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the album picker
        if (requestCode == 27 && resultCode == AppCompatActivity.RESULT_OK) {
            // Nothing happens without a delivered list under "intent_path"; the loading dialog is
            // shown only when there is one.
            val path = data?.getParcelableArrayListExtra<Parcelable>("intent_path")
            if (path != null){
                showLoading()
                // An existing photo is deleted before the new ones are uploaded
                if(selectedPhoto.id != null){
                    // The upload runs from the delete's callback, so the old photo is removed
                    // before the new ones are sent; a placeholder slot goes straight to
                    // uploadPhotos.
                    getViewModel().deletePhoto(selectedPhoto , false , { uploadPhotos(path) })
                }else
                    uploadPhotos(path)
            }
        }
    }

    /** The slot the picked photos go into (PhotoSelectLambda reads it). */
    val photos: Photos get() = selectedPhoto

    /** Redraws the rows after a field editor saved the user (the editors' result lambdas). */
    fun refreshUi() = refreshViews()

    /** The editors' forward of a saved user: the host's [onUserUpdated], for a user only. */
    val callback: (User?) -> Unit get() = { saved -> if (saved != null) onUserUpdated(saved) }

    /** The photo grid's adapter under the name ListBinder sets it by. */
    var uploadAdapter: ItemBindingAdapter
        get() = photoAdapter!!
        set(value) { photoAdapter = value }

    /** The information rows' adapter under the name ListBinder sets it by. */
    var informationAdapter: ProfileGeneralAdapter
        get() = listener!!
        set(value) { listener = value }

    /** The span the information rows' adapter is built with: one row a line. */
    fun informationViewType(): Int = 1
}
