/*
 * Keeps the picker's photo grid in photosLiveData as a list where a photo with a null id is an
 * empty slot, normally nine entries long. Picking turns each content URI into a local compressed
 * file and a Photos entry, while deleting and reloading call the repository inside viewModelScope
 * and then top the list up with placeholders. uploadPhoto separately copies a URI to a temp JPEG,
 * compresses it and sends it with its slot position. The callbacks of uploadPhoto, deletePhoto and
 * reloadPhotos run after the call finishes, whether it succeeded or not.
 */
package app.photopicker

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as h0_2
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import app.image.ImageCompressor
import app.network.CoroutineRunner
import app.remote.FetchByPageCall
import app.remote.FlowResultMapper
import app.remote.UploadPhotoCall
import app.remote.UserRepository
import app.result.Success
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.launch
import me.melsavex.data.response.authenticate.Photos
import me.melsavex.common.model.main.Explore

class PhotoPickerViewModel(
    val context: Context,
    val useCase: AuthCoordinator,
) : ViewModel() {
    val photosLiveData by lazy {
        h0_2<MutableList<Photos>>()
    }
    val placeholderLiveData by lazy {
        h0_2<List<ProfileInfoItem>>()
    }
    /** How many picked photos the grid holds after the last selection. */
    val selectionLiveData by lazy {
        h0_2<Int>()
    }

    /** The photo picker screen's name for the selection count. */
    val hasMorePhotos get() = selectionLiveData

    init {
        // setValue fills the grid synchronously at construction, so value is non-null before
        // deletePhoto and the replace branch of updateSelectedPhotos read it with !!.
        photosLiveData.setValue(createPlaceholders(9))
    }

    // Empty slots are photos without an id.
    fun createPlaceholders(count: Int): ArrayList<Photos> {
        val list: ArrayList<Photos> = arrayListOf()
        val time = System.currentTimeMillis()
        // A count of zero or less gives an empty list, so topping up a grid that already holds
        // nine or more photos adds nothing.
        for (index in 0 until count) {
            // Adding the index to the time gives each slot a distinct second field: a time of 1000
            // gives "1000" through "1008".
            list.add(Photos(null, (time + index).toString(), "", "", "", 0))
        }
        return list
    }

    fun uploadPhoto(photo: Photos, position: Int, callBack: () -> Unit) {
        viewModelScope.launch {
            val uri = Uri.parse(photo.photoPath)
            val `is` = context.contentResolver.openInputStream(uri)
            val uploadDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val file = File.createTempFile("JPEG_${System.currentTimeMillis()}_", ".jpg", uploadDir)
            if (`is` != null) {
                try {
                    val fos = FileOutputStream(file)
                    try {
                        val bs = ByteArray(1024 * 4)
                        var numBytes = 0
                        // The copy reads in 4 KiB chunks until read returns -1. Both streams are
                        // closed in finally blocks, and IO errors are only printed, so the upload
                        // still goes ahead with whatever bytes were written.
                        while (`is`.read(bs).also { numBytes = it } != -1) {
                            fos.write(bs, 0, numBytes)
                        }
                        fos.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        try {
                            fos.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                } finally {
                    try {
                        `is`.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

            }
            // The compressed file, not the raw copy, is what gets sent together with the slot
            // position.
            val newFile = ImageCompressor.compress(context, file)
            val result = CoroutineRunner.execute(
                UploadPhotoCall(useCase.mainRepo as UserRepository, newFile, position)::invoke
            )
            val done = result is Success
            // callBack runs after the upload whether it succeeded or failed.
            callBack()
        }
    }

    /** Shows the picked [uris] in the grid; [onComplete] then gets each pick's index (its upload). */
    fun updateSelectedPhotos(photo: Photos, uris: ArrayList<String>, onComplete: (Int) -> Unit) {
        val photos = arrayListOf<Photos>()
        // Tapping an empty slot rebuilds the grid as uploaded photos in their order, then the new
        // picks, then placeholders. For example, 3 uploaded photos and 2 picks give 3 + 2 + 4
        // entries.
        if (photo.id == null) {
            val alreadyUploadedPhotos = photosLiveData.value?.filter { it.id != null }
            alreadyUploadedPhotos?.forEach {
                photos.add(it)
            }
            val pList = uris.map { createPhotoFromUri(null, it) }
            photos.addAll(pList)
            photos.addAll(createPlaceholders(9 - photos.size))
        } else {
            // Tapping a filled slot swaps only that entry for the first URI and keeps its id. Any
            // other URIs are ignored, and an empty list makes first() throw.
            val ccount = photosLiveData.value?.size!!
            for (i in 0 until ccount) {
                if (photosLiveData.value!![i].id == photo.id) {
                    photos.add(createPhotoFromUri(photo.id, uris.first()))
                } else {
                    photos.add(photosLiveData.value!![i])
                }
            }
        }
        // postValue applies the list later, so onComplete below can run before the grid shows it.
        photosLiveData.postValue(photos)
        uris.indices.forEach(onComplete)
    }

    fun createPhotoFromUri(id: Int?, str: String): Photos {
        val uri = Uri.parse(str)
        val file = File(context.filesDir, "uploadImage_${System.currentTimeMillis()}.jpg")
        if (!file.exists()) {
            file.createNewFile()
        }
        // The URI's bytes are copied into the file and both streams are closed by use. If the
        // stream is null, the file stays empty.
        context.contentResolver.openInputStream(uri).use { input ->
            val fos = FileOutputStream(file)
            fos.use { `is` ->
                input?.copyTo(`is`)
            }
        }
        val newFile = ImageCompressor.compress(context, File(file.path))
        // A new pick gets a random id below 100000, so it counts as a filled slot in
        // getRemainingSlots and the filters above.
        val id = id ?: Random.nextInt(100000)
        return Photos(
            id,
            newFile.name,
            str,
            "720",
            "900",
            0
        )
    }

    /**
     * image.id must be non-null, otherwise !! throws.
     */
    fun deletePhoto(image: Photos, isUploaded: Boolean, onComplete: () -> Unit) {
        viewModelScope.launch {
            val result = CoroutineRunner.execute(
                FetchByPageCall(useCase.mainRepo as UserRepository, image.id!!)::invoke
            )
            // The grid changes only on success with isUploaded set. The current list is edited in
            // place and then posted, so 9 entries become 8 and then 9 again.
            if (result is Success && isUploaded) {
                val photos = photosLiveData.value!!
                photos.remove(image)
                photos.addAll(createPlaceholders(9 - photos.size))
                photosLiveData.postValue(photos)
            }
            onComplete()
        }
    }

    fun getRemainingSlots(): Int {
        // A null grid counts as nothing filled and gives 9. Four filled slots give 5, and more
        // than nine filled gives a negative number.
        val slots = photosLiveData.value?.filter { it.id != null }?.size ?: 0
        return 9 - slots
    }

    /**
     * Shows the signed-in user's photos as the server lists them (GET /api/me: their ids and
     * URLs), topped up to nine slots; [onComplete] runs whether or not the call succeeded.
     */
    fun reloadPhotos(onComplete: () -> Unit) {
        viewModelScope.launch {
            val result = CoroutineRunner.execute {
                val response = useCase.userRepository.networkDataSource.api.getMe(Locale.getDefault().language, "1.3.4")
                // The lambda maps a null body to an empty photo list.
                FlowResultMapper.mapResponse(response) { it?.photos.orEmpty() }
            }
            if (result is Success) {
                val photos = ArrayList<Photos>(result.data)
                photos.addAll(createPlaceholders(9 - photos.size))
                // Unlike the other update paths, this sets the value directly from the coroutine
                // rather than posting it.
                photosLiveData.value = photos
            }
            onComplete()
        }
    }

    /** Loads the explore card of [uid] (the preview of the edit screen); null when it fails. */
    fun getExploreAndUser(uid: String, callBack: (Explore?) -> Unit) {
        viewModelScope.launch {
            // The load is tied to viewModelScope, so clearing the ViewModel cancels it and
            // callBack then never runs.
            ExploreLoader(this@PhotoPickerViewModel, uid, callBack).load()
        }
    }
}
