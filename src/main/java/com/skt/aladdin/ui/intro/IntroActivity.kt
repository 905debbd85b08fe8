/*
 * Shows the intro and login screen: a looping raw video plays on a TextureView behind a login
 * button, and LoginViewModel events decide when to move on to home. The video is set up only once
 * the texture's surface exists. The player is created on an io thread, the video is prepared
 * there, the view is scaled on the main thread, and then playback follows visibilitySubject.
 * onResume and onPause push visibility into that subject, so playback and the pending loading
 * dialog follow the lifecycle.
 */
package com.skt.aladdin.ui.intro

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.core.widget.TextViewCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.home.homeIntent
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.ViewFlags
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

/**
 * Registers itself in setupViews as the TextureView's listener, and only onSurfaceTextureAvailable
 * does any work.
 */
class IntroActivity : LostDeviceActivity(), TextureView.SurfaceTextureListener {

    private var loadingDialog: AppCompatDialog? = null

    private val viewModel: LoginViewModel by viewModel()

    /**
     * Starts false and replays its latest value, so a player that finishes preparing while the
     * activity is paused stays paused until onResume pushes true.
     */
    private val visibilitySubject = BehaviorSubject.createDefault(false)

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Holds the visibility subscription of the current player, so it can be disposed before a new
     * player replaces the old one.
     */
    private var playDisposable: Disposable? = null

    private fun observeViewModel() {
        // Created once and reused each time progressState turns true.
        val loginProgressDialog = createProgressDialog()
        observe(viewModel.getLoginSucceededEvent()) {
            // If the user is already logged in after login succeeds, a popup asks first, and only
            // the positive button goes on to home; any other choice leaves the user on this
            // screen.
            if (DeviceInfo2.isLoggedIn()) {
                showCommonPopup(R.string.login_tid_inactive_reset, null)
                        .subscribeBy(onSuccess = {
                            if (it == InputDialog.DialogButton.POSITIVE) {
                                startHomeActivity()
                            }
                        }).addTo(destroyDisposables)
            } else {
                startHomeActivity()
            }
        }
        observe(viewModel.getIntEvents()) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        observe(viewModel.getErrors()) {
            processCommonError(it)
        }
        observe(viewModel.progressState) {
            if (it == true) {
                loadingDialog = loginProgressDialog
                loadingDialog?.show()
            } else {
                loadingDialog?.hide()
                loadingDialog = null
            }
        }
    }

    private fun setupViews() {
        findViewById<TextureView>(ViewIds.textureView).surfaceTextureListener = this
        findViewById<LinearLayout>(ViewIds.loginButton).singleClick().subscribe {
            AnalyticsTracker.logEvent("popup", ClickEventLabels.CLICK_TAG43.trackerName(), emptyArray())
            performLogin()
        }.addTo(destroyDisposables)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(findViewById<TextView>(ViewIds.loginButtonText), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }

    private fun performLogin() {
        viewModel.requestLogin(this)
    }

    private fun startHomeActivity() {
        // Copies the launching intent's data URI onto the home intent, so a link that opened the
        // app reaches home. finish then removes this screen from the back stack.
        val intent = homeIntent().apply {
            data = getIntent()?.data
        }

        startActivity(intent)
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Keeps the video's aspect ratio inside the view. By default a TextureView stretches the video
     * to fill it, so the axis that is too long is shrunk. Example: a 1080x1920 view (ratio 0.5625)
     * and a 1080x1556 video (ratio 0.694) take the else branch, where scaleX = 1.234, giving
     * scaleY = 0.81 and scaleX = 1, so the drawn height is about 1556.
     */
    private fun adjustVideoTransform(surfaceWidth: Int, surfaceHeight: Int, videoWidth: Int, videoHeight: Int) {
        // The view can report 0 before layout; returning here avoids dividing by zero and leaves
        // the stretched default.
        if (surfaceWidth == 0 || surfaceHeight == 0 || videoWidth == 0 || videoHeight == 0) {
            return
        }

        var scaleX = 1.0f
        var scaleY = 1.0f

        val ratioSurface = surfaceWidth.toFloat() / surfaceHeight.toFloat()
        val ratioPreview = videoWidth.toFloat() / videoHeight.toFloat()
        if (ratioPreview < ratioSurface) {
            scaleY = ratioSurface / ratioPreview
            if (scaleY > 1) {
                scaleX = 1 / scaleY
                scaleY = 1f
            }
        } else {
            scaleX = ratioPreview / ratioSurface
            if (scaleX > 1) {
                scaleY = 1 / scaleX
                scaleX = 1f
            }
        }

        NuguLogger.info("Intro -> surfaceWidth : $surfaceWidth, surfaceHeight : $surfaceHeight, ratioSurface : $ratioSurface")
        NuguLogger.info("Intro -> videoWidth : $videoWidth, videoHeight : $videoHeight, ratioPreview : $ratioPreview")
        NuguLogger.info("Intro -> scaleX : $scaleX, scaleY : $scaleY")

        val matrix = Matrix()
        // The pivot is at the horizontal center and the bottom edge, so a shrunk video stays
        // anchored to the bottom of the view.
        matrix.setScale(scaleX, scaleY, surfaceWidth / 2f, surfaceHeight.toFloat())
        findViewById<TextureView>(ViewIds.textureView).setTransform(matrix)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setupViews()
        observeViewModel()
        disableConfig(ViewFlags.LayoutFlag.FULL_SCREEN_HEIGHT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Completing the subject ends the playback subscription along with the activity.
        visibilitySubject.onComplete()

        // Frees the player's native resources; setting the field to null keeps later callbacks
        // from touching a released player.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onPause() {
        super.onPause()
        visibilitySubject.onNext(false)
        // Only hides the dialog; the reference stays set, so onResume can show it again while
        // loading continues.
        loadingDialog?.hide()
    }

    override fun onResume() {
        super.onResume()
        visibilitySubject.onNext(true)
        // After 300 ms the loading dialog is shown again if progress is still running, since
        // loadingDialog is non-null only then. The subscription is tied to pauseDisposables.
        Completable.complete()
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    loadingDialog?.show()
                }, Consumer<Throwable>(NuguLogger::logException))
                .addTo(pauseDisposables)

    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        // A null surface skips video setup entirely.
        surface?.let { texture ->
            Completable.create {
                // Disposes the previous visibility subscription first, so it can no longer drive a
                // player that is about to be released.
                playDisposable?.dispose()

                mediaPlayer?.release()
                mediaPlayer = MediaPlayer()
                mediaPlayer?.setSurface(Surface(texture))

                it.onComplete()
            }.subscribeOn(Schedulers.io())
                    .doOnComplete {
                        // Runs before observeOn, so the blocking prepare stays on the io thread;
                        // use closes the file descriptor afterwards.
                        resources.openRawResourceFd(R.raw.intro).use {
                            mediaPlayer?.setDataSource(it.fileDescriptor, it.startOffset, it.declaredLength)
                            mediaPlayer?.prepare()
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        mediaPlayer?.isLooping = true

                        // Fallback size when no player is available
                        val videoWidth: Int = mediaPlayer?.videoWidth ?: 1080
                        val videoHeight: Int = mediaPlayer?.videoHeight ?: 1556

                        // Reads the view's size at this moment. onSurfaceTextureSizeChanged is
                        // empty, so later size changes do not recompute the transform.
                        adjustVideoTransform(
                                findViewById<TextureView>(ViewIds.textureView).width,
                                findViewById<TextureView>(ViewIds.textureView).height,
                                videoWidth, videoHeight
                        )
                    }
                    .doOnComplete {
                        // The BehaviorSubject emits the current visibility at once, so playback
                        // starts immediately if the activity is already resumed.
                        playDisposable = visibilitySubject.subscribe {
                            if (it) {
                                mediaPlayer?.start()
                            } else {
                                // MediaPlayer.pause is only valid in certain states, so it is
                                // called only while the player is actually playing.
                                if (mediaPlayer?.isPlaying == true) {
                                    mediaPlayer?.pause()
                                }
                            }
                        }
                        playDisposable?.addTo(destroyDisposables)
                    }
                    .subscribeBy(onError = NuguLogger::logException)
                    .addTo(destroyDisposables)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
    }

}
