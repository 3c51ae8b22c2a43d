/*
 * Takes a newly registering user through the pose-verification selfie and the profile-photo grid,
 * starting from a launcher start that lands on LoginControlActivity's verify step. Camera frames
 * are drawn as Bitmaps and shown through FrontCamera, so whether the shutter enables depends on
 * whether the drawn frame holds a face. Native graphics mode makes that drawing produce real
 * pixels. Photo picks go through FishBun's AlbumActivity and its system-picker request, and the
 * test answers both by hand. Results are checked both in the backend's stored profile and in the
 * grid adapter's items, with waitFor covering each asynchronous upload or delete.
 */
package me.melsavex.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.profile.ItemBindingAdapter
import camera.standin.FrontCamera
import com.sangcomz.fishbun.ui.album.ui.AlbumActivity
import java.io.File
import java.net.URL
import me.melsavex.app.AppHost.waitFor
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment
import me.melsavex.app.ui.loginRegister.register.profilePhoto.ProfilePhotoPickerFragment
import me.melsavex.app.ui.loginRegister.register.verifyaccount.VerifyAccountFragment
import me.melsavex.data.response.authenticate.Photos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** J10 pose verification and J11 profile photos, reached from the app's start as a signed-in user with completeProfile 0. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoJobsTest : FromStartTest() {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Signs Anna in with completeProfile 0 and starts the app: the splash routes her to the verify step. */
    private fun startAtVerify(): Pair<String, LoginControlActivity> {
        // Camera permission is granted before launch so the camera step opens without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        // completeProfile 0 is what sends the launch to the verify step rather than to
        // MainActivity.
        backend.users.byToken(token)!!.profile.completeProfile = 0
        AppHost.returningUser(token)
        AppHost.setUpProviders()
        // The cast fails if the launch ends on any activity other than LoginControlActivity.
        val login = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as LoginControlActivity
        waitFor { login.screen() as? VerifyAccountFragment }
        return token to login
    }

    /**
     * The current screen is the NavHostFragment's primary navigation fragment, which is the
     * destination on top of its back stack.
     */
    private fun LoginControlActivity.screen(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.main_nav_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** A frame with a face: a light oval with two dark eyes and a mouth, on grey. */
    private fun faceFrame(): Bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
        // Drawing order matters: grey background first, then the light circle of radius 70 at the
        // centre, then the eyes and a 40×5 mouth on top of it.
        val canvas = Canvas(this)
        canvas.drawColor(Color.rgb(128, 128, 128))
        val paint = Paint()
        paint.color = Color.rgb(224, 224, 224)
        canvas.drawCircle(100f, 100f, 70f, paint)
        paint.color = Color.BLACK
        canvas.drawCircle(75f, 85f, 6f, paint)
        canvas.drawCircle(125f, 85f, 6f, paint)
        canvas.drawRect(80f, 135f, 120f, 140f, paint)
    }

    /**
     * The same grey with nothing drawn on it, a frame without a face.
     */
    private fun blankFrame(): Bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(128, 128, 128)) }

    /** Opens the pose sheet and takes its "verify": the camera step. */
    private fun openCamera(verify: VerifyAccountFragment) {
        verify.binding.textShowPose.performClick()
        // The pose sheet is a dialog, so its verify button is found on the latest dialog shown
        // rather than in the fragment's views.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_verify).performClick()
        ShadowLooper.idleMainLooper()
        // A photoCount of 2 marks the camera step; a capture raises it to 3, as the last test
        // shows.
        assertEquals(2, verify.viewModel.photoCount)
    }

    @Test
    fun `J10 the pose selfie reaches the server, which marks the account as sent for review`() {
        val (token, login) = startAtVerify()
        val verify = login.screen() as VerifyAccountFragment
        openCamera(verify)

        FrontCamera.show(faceFrame())
        // Face detection runs asynchronously, so the shutter is polled until it becomes enabled.
        waitFor { verify.binding.bottomBar.isEnabled.takeIf { it } }
        verify.binding.bottomBar.performClick()
        waitFor { verify.binding.textSubmit.takeIf { it.visibility == View.VISIBLE } }
        verify.binding.textSubmit.performClick()

        // The server kept the selfie and set the status; registration goes on to the photos.
        val picker = waitFor { login.screen() as? ProfilePhotoPickerFragment }
        // Status 1 is the "sent for review" mark that the test name refers to.
        assertEquals(1, backend.users.byToken(token)!!.profile.verifyAccountStatus)
        // The selfie is stored under the Firebase uid given at sign-in.
        assertTrue(backend.photos.verifySelfies.getValue("uid-anna").length() > 0)

        // With a photo too the profile is past verification: the photo step's Next closes the
        // sign-in screen, and the app started again resumes at the bio.
        pick(picker, 0, faceFrame())
        shownFromServer(picker)
        picker.binding.btnNext.performClick()
        // Next finishes the sign-in activity, and the server then holds completeProfile 1.
        assertTrue(login.isFinishing)
        assertEquals(1, backend.users.byToken(token)!!.profile.completeProfile)
        // A new launch reads completeProfile 1 and resumes at the bio step.
        val again = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as LoginControlActivity
        waitFor { again.screen() as? InputBioFragment }
    }

    /** Signs in at the verify step, skips it: the registration's photo picker. */
    private fun startAtPhotos(): Pair<String, ProfilePhotoPickerFragment> {
        val (token, login) = startAtVerify()
        (login.screen() as VerifyAccountFragment).binding.textSkip.performClick()
        return token to waitFor { login.screen() as? ProfilePhotoPickerFragment }
    }

    /** Taps the grid's [row], and answers FishBun's album as the system picker would, with [picture]; gives the album's max count. */
    private fun pick(picker: ProfilePhotoPickerFragment, row: Int, picture: Bitmap): Int {
        val login = picker.requireActivity()
        // The picture is written as a JPEG at quality 90 into the cache, so a file Uri can answer
        // the system picker.
        val picked = File(app.cacheDir, "picked$row.jpg").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        picker.binding.rvPhotos.layoutAndRow(row).performClick()
        // Tapping the row starts FishBun's album for a result; its intent is taken from the
        // activity's shadow.
        val albumRequest = shadowOf(login).nextStartedActivityForResult.intent
        // setup() takes the album to resumed, during which it asks the system picker for a result.
        val album = Robolectric.buildActivity(AlbumActivity::class.java, albumRequest).setup().get()
        val systemPicker = shadowOf(album).nextStartedActivityForResult.intent
        shadowOf(album).receiveResult(systemPicker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The album's own result, set after the system picker answered, is handed back to the
        // sign-in activity against the original album request.
        shadowOf(login).receiveResult(albumRequest, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        // Answered, the two requests leave the application's queue too (it hands back the last one first).
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        // Returns the album's max_count extra: 9 for an empty first slot and 1 for replacing a
        // filled slot, per the test below.
        return albumRequest.getIntExtra("max_count", 0)
    }

    /** Waits until the grid's first slot shows a photo from the server other than [old]. */
    private fun shownFromServer(picker: ProfilePhotoPickerFragment, old: Photos? = null): Photos = waitFor {
        // A slot counts as shown from the server when its path starts with the backend's base URL.
        // Its id must also differ from old's; with old null, that means its id must be non-null.
        picker.binding.rvPhotos.photos().first().takeIf { it.photoPath?.startsWith(backend.baseUrl) == true && it.id != old?.id }
    }

    @Test
    fun `J11 a photo picked through FishBun is uploaded and shown from the server, then deleted`() {
        val (token, picker) = startAtPhotos()
        val grid = picker.binding.rvPhotos

        pick(picker, 0, faceFrame())
        val server = backend.users.byToken(token)!!.profile
        val shown = shownFromServer(picker)
        // The uploaded photo is the profile's only one and has sort 0, the first slot.
        assertEquals(server.photos.single().id, shown.id)
        assertEquals(0, server.photos.single().sort)
        // The shown path is a real URL that the backend serves, so reading it returns the image
        // bytes.
        assertTrue(URL(shown.photoPath).readBytes().isNotEmpty())

        // The slot's remove button deletes it on the server and empties the slot.
        grid.layoutAndRow(0).findViewById<View>(R.id.closeButton).performClick()
        // Removing a photo empties its slot to a null id, while the grid keeps all 9 slots.
        waitFor { grid.photos().first().takeIf { it.id == null } }
        assertTrue(server.photos.isEmpty())
        assertEquals(9, grid.photos().size)
    }

    @Test
    fun `an empty slot takes as many picks as slots are free, a filled one a single replacement`() {
        val (token, picker) = startAtPhotos()
        // With an empty grid, all 9 slots are free, so the album allows 9 picks.
        assertEquals(9, pick(picker, 0, faceFrame()))
        val first = shownFromServer(picker)

        // The old photo is deleted on the server before its replacement goes up.
        assertEquals(1, pick(picker, 0, blankFrame()))
        val second = shownFromServer(picker, old = first)
        // Only the replacement remains on the server.
        assertEquals(listOf(second.id), backend.users.byToken(token)!!.profile.photos.map { it.id })
    }

    private fun RecyclerView.layoutAndRow(position: Int): View {
        // EXACTLY specs fix the size at 1080×1920 whatever the layout params say. Without a layout
        // pass, findViewHolderForAdapterPosition would return null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.photos(): List<Photos> = (adapter as ItemBindingAdapter).items as List<Photos>

    @Test
    fun `the shutter works only while a face is in view, and retake goes back to the camera`() {
        val (_, login) = startAtVerify()
        val verify = login.screen() as VerifyAccountFragment
        // The shutter is disabled before the camera has even opened.
        assertFalse(verify.binding.bottomBar.isEnabled)
        openCamera(verify)

        FrontCamera.show(blankFrame())
        // This is a fixed 200 ms real-time pause, not a wait for a condition; it gives the frame
        // analysis time to see the blank frame before the assertion.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertFalse(verify.binding.bottomBar.isEnabled)
        FrontCamera.show(faceFrame())
        waitFor { verify.binding.bottomBar.isEnabled.takeIf { it } }
        FrontCamera.show(blankFrame())
        // The block yields true once the shutter has been disabled again and null while it stays
        // enabled.
        waitFor { verify.binding.bottomBar.isEnabled.takeIf { !it }?.let { true } }

        FrontCamera.show(faceFrame())
        waitFor { verify.binding.bottomBar.isEnabled.takeIf { it } }
        verify.binding.bottomBar.performClick()
        // The capture raises the count to 3 and leaves the taken file in photoFile.
        waitFor { verify.viewModel.photoCount.takeIf { it == 3 } }
        val taken = verify.photoFile!!
        verify.binding.textRetake.performClick()
        // Retake returns the count to 2 and deletes the captured file, and nothing was uploaded
        // for this uid.
        assertEquals(2, verify.viewModel.photoCount)
        assertFalse(taken.exists())
        assertNull(backend.photos.verifySelfies["uid-anna"])
    }
}
