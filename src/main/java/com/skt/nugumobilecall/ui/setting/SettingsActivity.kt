/*
 * Settings screen that turns menu selections from SettingsViewModel into navigation, permission
 * requests and profile-image changes, and tells its caller what changed through the activity
 * result code. observeViewModel dispatches each SettingsMenu value. Camera and contacts actions
 * continue in onRequestPermissionsResult, while sub-screens, the camera, the gallery and the
 * battery-optimization prompt return through onActivityResult. Every new profile image, whatever
 * its source, ends in applyProfileDrawable, which writes it as a JPEG in the cache directory and
 * hands the file to viewModel.updateProfileImage. resultFlags collects bits for the activity's
 * whole lifetime and is re-sent with setResult after each change.
 */
package com.skt.nugumobilecall.ui.setting

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.showListDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.binding.ActivityCallSettingsBinding
import com.skt.nugumobilecall.extension.showPermissionPopup
import com.skt.nugumobilecall.ui.friend.block.blockedFriendListIntent
import com.skt.nugumobilecall.ui.friend.hidden.hiddenContactListIntent
import com.skt.nugumobilecall.ui.intro.callIntroIntent
import com.skt.nugumobilecall.ui.verification.CallVerificationActivity
import com.skt.nugumobilecall.ui.verification.callVerificationIntent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.util.Date

class SettingsActivity : BaseActivity() {
    private lateinit var binding: ActivityCallSettingsBinding

    private val viewModel: SettingsViewModel by lazy {
        getViewModel<SettingsViewModel>()
    }

    private var dialog: Dialog? = null
    /**
     * Bitmask of RESULT_* flags that only grows by OR and is passed to setResult as the result
     * code, so with both flags set the caller receives 4 | 2 = 6; the values reached (2, 4, 6)
     * never equal RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    private var resultFlags: Int = 0
    /**
     * Content URI of the capture file handed to the camera; it is set only while a capture is
     * pending and is cleared, with its URI grants revoked, when the camera result arrives.
     */
    private var pendingImageUri: Uri? = null

    /**
     * Requested together when the user picks the camera option.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Lets onResume load the profile only once; it is reset to true before opening screens that
     * can change the profile or number, so the profile is reloaded on return.
     */
    private var firstResume = true
    /**
     * Target width and height passed to setImageData when loading a picked or captured image.
     */
    private val imageSize = Pair(1024, 1024)
    /**
     * Registration state captured when the activity is created; it is compared with the
     * verification outcome to detect a switch between verified and unverified, then updated.
     */
    private var verified = DeviceInfo2.isRegistered()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_call_settings)
        // A lifecycle owner is needed for LiveData expressions in the layout to receive updates.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        observeViewModel()
        observeErrors()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        if (firstResume) {
            firstResume = false
            viewModel.loadProfile()
        }

        // Runs on every resume so the battery-optimization state reflects any change made in the
        // system prompt.
        viewModel.refreshIgnoreBatteryOptimization()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Once the permissions are granted, an output file is prepared and capture is
            // launched; if no file can be made, the camera can only return its own data URI or
            // thumbnail.
            PERMISSION_CAMERA -> {
                if (PermissionUtils.allGranted(grantResults)) {
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .let { intent ->
                                val uri = createImageCaptureUri()
                                if (uri != null) {
                                    pendingImageUri = uri
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                                }

                                // Let every camera app that can handle the intent write to the capture file
                                if (uri != null) packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
                                    // Each resolving camera app gets read and write access to the
                                    // capture URI, so whichever one the user picks can write the
                                    // photo.
                                    grantUriPermission(it.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                }
                                startActivityForResult(intent, REQUEST_CODE_CAMERA)
                            }
                } else if (!PermissionUtils.shouldShowRationale(this, this.permissions)) {
                    // The popup appears only when PermissionUtils reports no rationale to show,
                    // and its subscription is tied to pauseDisposables.
                    showPermissionPopup(R.string.camera_permission_denied)
                            .subscribeBy(onError = { NuguLogger.logException(it) })
                            .addTo(pauseDisposables)
                }
            }
            PERMISSION_CONTACTS -> {
                if (PermissionUtils.allGranted(grantResults)) {
                    // Sync runs only after READ_CONTACTS is granted; completion arrives through
                    // syncComplete.
                    viewModel.syncContacts()
                } else if (!PermissionUtils.shouldShowRationale(this, this.permissions)) {
                    showPermissionPopup(R.string.contacts_permission_denied)
                            .subscribeBy(onError = { NuguLogger.logException(it) })
                            .addTo(pauseDisposables)
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun observeErrors() {
        observe(viewModel.getErrors()) {
            processCommonError(it)
        }
    }

    private fun observeViewModel() {
        // Each SettingsMenu value logs an analytics click (except the battery prompt) and starts
        // its action.
        observe(viewModel.menuSelected) {
            when (it) {
                SettingsViewModel.SettingsMenu.CHANGE_PROFILE_NAME -> {
                    AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.changeProfileNameClick)
                    startActivity(profileEditIntent())
                    firstResume = true
                }
                SettingsViewModel.SettingsMenu.CHANGE_PROFILE_IMAGE -> {
                    AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.changeProfileImageClick)
                    showImagePickerDialog()
                }
                SettingsViewModel.SettingsMenu.CHANGE_MDN -> {
                    AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.changeMdnClick)
                    // The outcome is handled under REQ_CODE_CALL_VERIFICATION in onActivityResult.
                    startActivityForResult(callVerificationIntent(), REQ_CODE_CALL_VERIFICATION)
                    firstResume = true
                }
                SettingsViewModel.SettingsMenu.MANAGE_BLOCKED_CONTACTS -> {
                    AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.manageBlockedContactsClick)
                    startActivityForResult(blockedFriendListIntent(), REQ_CODE_BLOCKED_FRIENDS)
                }
                SettingsViewModel.SettingsMenu.MANAGE_HIDDEN_CONTACTS -> {
                    AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.manageHiddenContactsClick)
                    startActivityForResult(hiddenContactListIntent(), REQ_CODE_HIDDEN_FRIENDS)
                }
                SettingsViewModel.SettingsMenu.SYNC_CONTACTS -> {
                    AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.syncContactsClick)
                    requestContactsPermission()
                }
                SettingsViewModel.SettingsMenu.REQUEST_IGNORE_BATTERY_OPTIMIZATION -> {
                    requestBatteryOptimization()
                }
            }
        }

        observe(viewModel.progressState) {
            // Creates a progress dialog when progressState is true and none is showing; otherwise
            // the current dialog is dismissed and forgotten.
            if (it == true && dialog == null) {
                dialog = createProgressDialog()
                dialog?.show()
            } else {
                dialog?.dismiss()
                dialog = null
            }
        }

        observe(viewModel.syncComplete) {
            // A finished sync marks contacts as changed for the caller.
            resultFlags = resultFlags or RESULT_CONTACTS_CHANGED
            setResult(resultFlags)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Gallery picks deliver the chosen content URI in data.data; a cancelled pick with no
            // data does nothing.
            REQUEST_CODE_GALLERY -> {
                if (data != null) {
                    data.data?.let {
                        setProfileImage(it)
                    }
                }
            }
            REQUEST_CODE_CAMERA -> {
                // Uses the prepared file only when the camera reports OK; otherwise it falls back
                // to a URI in the result intent, then to a thumbnail bitmap in the "data" extra.
                val uri = if (resultCode == Activity.RESULT_OK) pendingImageUri else null

                if (uri != null) {
                    setProfileImage(uri)
                } else if (data?.data != null) {
                    setProfileImage(data.data)
                } else {
                    val bitmap = data?.extras?.get("data") as? Bitmap
                    if (bitmap != null) {
                        setProfileBitmap(bitmap)
                    }
                }

                // Runs for every camera result, including a cancel, so the granted access does not
                // outlive the capture.
                pendingImageUri?.let {
                    revokeUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    pendingImageUri = null
                }
            }
            REQ_CODE_BLOCKED_FRIENDS -> {
                // RESULT_FIRST_USER from the sub-screen signals that something changed there.
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    resultFlags = resultFlags or RESULT_CONTACTS_CHANGED
                    setResult(resultFlags)
                }
            }

            REQ_CODE_HIDDEN_FRIENDS -> {
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    // Both bits are added here, 4 | 2.
                    resultFlags = resultFlags or RESULT_PROFILE_IMAGE_CHANGED or RESULT_CONTACTS_CHANGED
                    setResult(resultFlags)
                }
            }

            REQ_CODE_CALL_VERIFICATION -> {
                if (Activity.RESULT_OK == resultCode) {
                    // The verification outcome sets the session state. A change relative to
                    // verified resets agreement, night mode and voice wake, then restarts at the
                    // intro screen.
                    val authSuccess = CallVerificationActivity.canUseOutcall(data)
                    DeviceInfo2.setSessionActive(authSuccess)

                    if (verified != authSuccess) {
                        clearVerified()

                        DeviceInfo2.setNightMode(false)
                        DeviceInfo2.setVoiceWake(false)
                        // Must run before verified is reassigned: it is true only for a
                        // verified-to-unverified switch (verified=true, authSuccess=false gives
                        // true), and false for the reverse switch.
                        DeviceInfo2.setAutoLogin(isVerificationRequired(authSuccess))
                        verified = authSuccess
                        // CLEAR_TOP drops any activities above an existing intro instance in the
                        // task.
                        startActivity(callIntroIntent(authSuccess, false).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    }
                }
            }
            REQ_CODE_IGNORE_BATTERY_OPTIMIZATION -> {
                // RESULT_OK here comes from the system battery-optimization prompt.
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(this, R.string.battery_optimization_ignored, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun clearVerified() {
        DeviceInfo2.setUserAgreed(false)
    }

    private fun isVerificationRequired(authSuccess: Boolean): Boolean {
        return verified && !authSuccess
    }

    private fun showImagePickerDialog() {
        // The chosen position selects the source, and its order must match
        // R.array.profile_image_pickers: 0 is the camera (via a permission request), 1 is the
        // gallery chooser, and any other position is the default image.
        val items = resources.getStringArray(R.array.profile_image_pickers)

        showListDialog(items.asList())
                .doOnSuccess {
                    when (it) {
                        // The camera starts only from onRequestPermissionsResult, after both
                        // permissions are granted.
                        0 -> ActivityCompat.requestPermissions(this@SettingsActivity, permissions, PERMISSION_CAMERA)
                        1 -> {
                            Intent(Intent.ACTION_GET_CONTENT).also {
                                // Accepts any image MIME type, and the chooser lets the user pick
                                // the providing app.
                                it.type = "image/*"

                                Intent.createChooser(it, getString(R.string.profile_image_chooser_title)).also {
                                    startActivityForResult(it, REQUEST_CODE_GALLERY)
                                }
                            }
                        }
                        else -> {
                            setDefaultProfileImage()
                        }
                    }
                }
                .subscribeBy(onError = { NuguLogger.logException(it) })
                .addTo(destroyDisposables)
    }

    private fun requestContactsPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), PERMISSION_CONTACTS)
    }

    private fun requestBatteryOptimization() {
        // The ignore-battery-optimization request exists only from API 23; on older versions this
        // menu item does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // The package: URI names this app as the one to exempt.
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, REQ_CODE_IGNORE_BATTERY_OPTIMIZATION)
        }
    }

    private fun createImageCaptureUri(): Uri? {
        // Locale-formatted medium date-time text becomes part of the file prefix, and
        // createTempFile appends a unique part, so repeated captures get separate files.
        val instance = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(Date())

        // Returns null when getExternalFilesDir returns null (external storage unavailable). The
        // file is exposed through the FileProvider authority so another app can write to it, and
        // that authority must match a provider declared for the app.
        return ForegroundAwareApplication.instance
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ?.let { File.createTempFile("JPEG_${instance}_", ".jpg", it) }
                ?.let { FileProvider.getUriForFile(ForegroundAwareApplication.instance, "com.skt.aladdin.fileprovider", it) }
    }

    private fun setDefaultProfileImage() {
        // Shown at once, and also saved and sent through applyProfileDrawable like any picked
        // image.
        @DrawableRes val defaultImage = R.drawable.default_profile_image
        binding.profileImage.setImageData(defaultImage)

        applyProfileDrawable(ContextCompat.getDrawable(this, defaultImage))

        resultFlags = resultFlags or RESULT_PROFILE_IMAGE_CHANGED
        setResult(resultFlags)
    }


    private fun setProfileBitmap(bitmap: Bitmap) {
        // Camera thumbnails are shown directly, then wrapped in a BitmapDrawable for saving.
        binding.profileImage.setImageBitmap(bitmap)

        BitmapDrawable(resources, bitmap).let {
            applyProfileDrawable(it)
        }

        resultFlags = resultFlags or RESULT_PROFILE_IMAGE_CHANGED
        setResult(resultFlags)
    }

    private fun setProfileImage(uri: Uri?) {
        if (uri != null) {
            // The second listener receives the drawable once loading finishes, at the size given
            // by imageSize, so saving and updating happen later. The result flag below is set
            // right away, before that load completes.
            binding.profileImage.setImageData(data = uri,
                    listener = Pair({ null }, { this@SettingsActivity.applyProfileDrawable(it) }), size = imageSize)

            resultFlags = resultFlags or RESULT_PROFILE_IMAGE_CHANGED
            setResult(resultFlags)
        }
    }

    private fun applyProfileDrawable(drawable: Drawable?) {
        // A null drawable skips the update, and the view model gets a file only when one was
        // written.
        if (drawable != null) {
            saveDrawableToFile(drawable)?.also {
                viewModel.updateProfileImage(it)
            }
        }
    }

    private fun saveDrawableToFile(image: Drawable): File? {
        // BitmapDrawables are saved as they are; other drawables are drawn at their intrinsic size
        // onto an ARGB_8888 bitmap.
        val bitmap = if (image is BitmapDrawable) {
            image.bitmap
        } else {
            Bitmap.createBitmap(image.intrinsicWidth, image.intrinsicHeight, Bitmap.Config.ARGB_8888).apply {
                Canvas(this).apply {
                    image.draw(this)
                }
            }
        }

        if (bitmap != null) {
            // A timestamped name in cacheDir gives each save its own file, and append=false
            // overwrites the file if a name repeats.
            val file = File(cacheDir, "profile_${System.currentTimeMillis()}.jpg")

            FileOutputStream(file, false).use {
                // JPEG at quality 100; JPEG has no alpha channel, so transparency in the drawable
                // is not kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }

            return file
        }

        return null
    }

    companion object {
        /**
         * Permission codes and activity request codes arrive in separate callbacks, so
         * PERMISSION_CAMERA and REQUEST_CODE_CAMERA can both be 0.
         */
        private const val PERMISSION_CAMERA = 0
        private const val PERMISSION_CONTACTS = 1
        private const val REQUEST_CODE_GALLERY = 1
        private const val REQUEST_CODE_CAMERA = 0

        /**
         * Activity request codes for the sub-screens and system prompts; each must differ from the
         * gallery and camera codes 1 and 0.
         */
        private const val REQ_CODE_BLOCKED_FRIENDS = 2
        private const val REQ_CODE_HIDDEN_FRIENDS = 3
        private const val REQ_CODE_CALL_VERIFICATION = 4
        private const val REQ_CODE_IGNORE_BATTERY_OPTIMIZATION = 5

        /**
         * Separate bits so both changes can be reported together, as 6.
         */
        private const val RESULT_PROFILE_IMAGE_CHANGED = 1 shl 2
        private const val RESULT_CONTACTS_CHANGED = 1 shl 1
    }
}
