/*
 * Edits an existing exercise reminder or creates a new one. The layout is bound to
 * ExerciseReminderEditViewModel, and the hour list is rebuilt in code whenever the view model's
 * hours change. The save button is enabled from one stream that combines the view model's fields.
 * Hours are added through a picker activity started with request code 1000, whose result goes to
 * addHour, and each hour row has its own delete icon. When a reminder comes in the intent extra,
 * saving also requires the edited values to differ from it. View-model events show toasts and
 * errors, or finish the screen with RESULT_OK.
 */
package com.skt.aladdin.ui.services.opal.exercisereminder

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.toPublisher

import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityExerciseReminderBinding
import com.skt.aladdin.ui.common.activity.BaseActivity
import com.skt.aladdin.ui.services.opal.exercisereminder.data.ExerciseReminder
import com.skt.aladdin.ui.services.opal.exercisereminder.data.ExerciseReminderEntity
import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.ui2.DialogUtils
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.observeSafely
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.util.ErrorLogger
import com.skt.nugumobilebase.util.KeyboardUtils
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.dialog.DialogButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ExerciseReminderEditActivity : BaseActivity() {

    private val viewModel: ExerciseReminderEditViewModel by viewModel()
    /**
     * The mapper is resolved with this activity as its parameter; observeSaveState uses it to turn
     * a rebuilt entity into a model it can compare with the original.
     */
    private val mapper: ExerciseReminderMapper by inject { parametersOf(this) }
    private lateinit var binding: ActivityExerciseReminderBinding

    /**
     * Builds the icon-and-label row that goes below the hour rows; clicking it only notifies
     * viewModel.onAddHourClick.
     */
    private fun createAddHoursButton(): View {
        val buttonIcon = ImageView(this).apply {
            setImageResource(R.drawable.setting_icon_add_device_blue_copy)
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.commonPrimaryBlue))
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
        }
        val buttonText = TextView(this).apply {
            text = getString(R.string.opal_exercise_reminder_add_hours)
            setTextColor(ContextCompat.getColor(context, R.color.commonPrimaryBlue))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = dpToPx(8f).toInt()
            }
        }
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(buttonIcon)
            addView(buttonText)

            setOnClickListener {
                viewModel.onAddHourClick()
            }

            // Horizontal padding is 24dp and vertical padding is 17dp, so the whole padded row is
            // the click target.
            val dimen = dpToPx(24f).toInt()
            val vDimen = dpToPx(17f).toInt()
            setPadding(dimen, vDimen, dimen, vDimen)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        }
    }

    /**
     * Builds one hour row with a fixed height of 46dp; the text has weight 1, so it takes the
     * spare width and the delete icon sits at the end.
     */
    private fun createHourRow(hourText: String): View {
        val hourTextView = TextView(this).apply {
            text = hourText
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
                gravity = Gravity.CENTER_VERTICAL
            }
            textSize = 16f
            setTextColor(ContextCompat.getColor(context, R.color.color_222222))
        }
        val deleteIcon = ImageView(this).apply {
            setImageResource(R.drawable.domain_icon_delete)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        }
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(hourTextView)
            addView(deleteIcon)
            deleteIcon.setOnClickListener {
                removeView(it)
                // The same string shown in the row is passed back, so the view model identifies
                // the removed hour by its text.
                viewModel.removeHour(hourText)
            }

            val dimen = dpToPx(24f).toInt()
            setPadding(dimen, 0, dimen, 0)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                height = dpToPx(46f).toInt()
            }
        }
    }

    /**
     * A full-width 1dp line that renderHours places after every hour row.
     */
    private fun createDivider(): View {
        return View(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.commonLineGrey))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(1f).toInt()
            )
        }
    }

    /**
     * Fills an empty Rect with the view's global visible rectangle and tests the event's raw
     * coordinates against it.
     */
    private fun MotionEvent.isTouchInside(view: View): Boolean {
        return Rect().also {
            view.getGlobalVisibleRect(it)
        }.contains(rawX.toInt(), rawY.toInt())
    }

    // Hides the keyboard and clears focus when touching outside the focused input
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let {
                // Only a focused EditText is affected; a touch inside that field keeps its focus
                // and the keyboard.
                if (it is EditText && ev.isTouchInside(it).not()) {
                    KeyboardUtils.hideKeyboard(it)
                    it.clearFocus()
                }
            }
        }
        // The event is always passed on, so the touched view still receives it.
        return super.dispatchTouchEvent(ev)
    }

    // Enables the save button only when the input is complete and, when editing, differs from the original
    private fun observeSaveState(reminder: ExerciseReminder?) {
        // combineLatest emits only after every source has emitted once. Days, hours and custom
        // text are seeded with empty values so they never block it, while exerciseType and
        // isCustomExerciseValid must publish before any result appears. Each LiveData is converted
        // through toPublisher bound to this activity's lifecycle.
        Observables.combineLatest(
            Observable.fromPublisher(viewModel.exerciseType.toPublisher(this)),
            Observable.just(emptySet<Int>())
                .concatWith(Observable.fromPublisher(viewModel.selectedDays.toPublisher(this))),
            Observable.just(emptyList<String>())
                .concatWith(Observable.fromPublisher(viewModel.hours.toPublisher(this))),
            Observable.just("")
                .concatWith(Observable.fromPublisher(viewModel.customExercise.toPublisher(this)))
                .distinctUntilChanged(),
            Observable.fromPublisher(viewModel.isCustomExerciseValid.toPublisher(this))
        ) { exerciseType, exerciseList, hours, customExercise, customExerciseChecked ->
            val canSave = exerciseType != ExerciseReminderEntity.ExerciseType.PERSONAL_EXERCISE
                    || (customExerciseChecked && customExercise.isNotEmpty() && customExercise.isBlank().not())
            // Any non-personal type passes the first check. A personal type needs the validity
            // flag plus text with a non-blank character: "  " is not empty but is blank, so it
            // fails. canSave2 also needs at least one selected day and one hour.
            val canSave2 = canSave && exerciseList.isNotEmpty() && hours.isNotEmpty()
            reminder?.let {
                // Rebuilds an entity from the current inputs, keeping the original id. A
                // non-personal type takes the fixed recommended-exercise string as its name, and
                // each hour goes through viewModel.convertHour.
                val newReminder = ExerciseReminderEntity(
                    reminder.id,
                    if (exerciseType != ExerciseReminderEntity.ExerciseType.PERSONAL_EXERCISE) {
                        getString(R.string.opal_exercise_reminder_recommended_exercise)
                    } else {
                        customExercise
                    },
                    exerciseList.toList(),
                    hours.toList().map(viewModel::convertHour),
                    exerciseType
                )
                // Compares the rebuilt model with the original by equality. Opening an existing
                // reminder and changing nothing gives isUpdated false, so the button stays
                // disabled.
                val isUpdated = reminder != mapper.toModel(newReminder)
                canSave2 && isUpdated
            } ?: let {
                canSave2
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogger::d) { canSave ->
                with(binding.saveButton) {
                    isEnabled = canSave
                }
            }
            .addTo(removeBag)
    }

    /**
     * Clears the container and rebuilds it from scratch, so rows never pile up across updates;
     * each hour gets a row followed by a divider.
     */
    private fun renderHours(hours: List<String>) {
        binding.hoursContainer.removeAllViews()
        hours.forEach {
            binding.hoursContainer.addView(createHourRow(it))
            binding.hoursContainer.addView(createDivider())
        }
        // The add button is appended only while fewer than 10 hours exist; with 10 hours it is
        // left out.
        if (hours.size < 10) {
            binding.hoursContainer.addView(createAddHoursButton())
        }
    }

    private fun bindObservers() {
        // Request code 1000 here must match the branch in onActivityResult.
        viewModel.showHourPickerEvent.observe(this) { hours ->
            startActivityForResult(HoursPickerIntent.create(this, hours), 1000)
        }
        observeSafely(viewModel.hours) { hours ->
            renderHours(hours)
        }
        viewModel.toastEvent.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        viewModel.finishEvent.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
        viewModel.errorEvent.observe(this) {
            // A NuguException sets RESULT_OK before handleNuguException; any other error only
            // shows an error dialog.
            if (it is NuguException) {
                setResult(RESULT_OK)
                handleNuguException(it)
            } else {
                DialogUtils.showError(this, it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker result is ignored, so no hour is added.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            1000 -> {
                data?.let {
                    // A missing extra reads as 0, so a result without extras adds 00:00.
                    val hour = it.getIntExtra("hour_of_day", 0)
                    val minutes = it.getIntExtra("minute", 0)
                    viewModel.addHour(hour, minutes)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExerciseReminderBinding.inflate(layoutInflater)
        // inject view model
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        setContentView(binding.root)
        // Each emission of the stream merged from the two addHoursButton sources passes the timed
        // 300 ms operator and then re-runs viewModel.validateCustomExercise on the main thread;
        // removeBag holds the subscription.
        Observable.merge(
            g.f.a.c.a.b(binding.addHoursButton).M { !it },
            g.f.a.d.f_2.g(binding.addHoursButton).v0()
        )
            .t(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogger::d) {
                viewModel.validateCustomExercise()
            }
            .addTo(removeBag)

        binding.deleteButton.setOnClickListener {
            DialogUtils.showConfirm(this, R.string.opal_exercise_reminder_confirm_delete)
                .subscribeBy(onError = ErrorLogger::d) {
                    // Only the positive button deletes; any other choice leaves the reminder as it
                    // is.
                    if (it == DialogButton.POSITIVE) {
                        viewModel.deleteReminder()
                    }
                }
                .addTo(removeBag)
        }

        // The observers are registered before loadReminder runs and before the save-state stream
        // is built.
        bindObservers()

        // This is null when the extra is absent, which sends observeSaveState down the create
        // path, where nothing is compared with an original.
        val reminder = intent.getParcelableExtra<ExerciseReminder>("extra_reminder")
        viewModel.loadReminder(reminder)

        observeSaveState(reminder)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back navigation finishes without setting a result.
        appBar.setNavigationBack(::finish)
    }
}
