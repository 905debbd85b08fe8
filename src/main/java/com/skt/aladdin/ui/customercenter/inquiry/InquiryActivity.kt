/*
 * Screen for a three-level inquiry category pick followed by a written inquiry. The view model
 * delivers each level's codes into levelCodes; opening a level shows them in the recycler. Picking
 * one records it in picked, resets every deeper level and requests the next level's codes with the
 * picked code. Submitting needs all three levels and non-blank text, then passes the three codes
 * to the view model, whose result closes the screen with a toast.
 */
package com.skt.aladdin.ui.customercenter.inquiry

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.skt.aladdin.R
import com.skt.aladdin.ui.customercenter.inquiry.adapter.InquiryCategoryAdapter
import com.skt.aladdin.ui.customercenter.inquiry.model.InquiryCategoryCode
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_inquiry.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 1:1 inquiry: the large, medium and small categories are picked in turn (each level's codes are
 * loaded with the code picked above it), then the content is written and sent.
 */
class InquiryActivity : BaseActivity(), ViewModelHolder<InquiryViewModel> {
    override val viewModel: InquiryViewModel by viewModel()
    override val lifecycleOwner: LifecycleOwner get() = this

    private val categoryAdapter = InquiryCategoryAdapter()

    /** The codes loaded for each level, and the one picked there. */
    private val levelCodes = HashMap<InquiryType, List<InquiryCategoryCode>>()
    /**
     * Keyed by level. A key is missing until the user picks at that level, and a pick above
     * removes it again.
     */
    private val picked = HashMap<InquiryType, InquiryCategoryCode>()

    /** The level whose codes the dropdown shows. */
    private var openLevel: InquiryType? = null

    /**
     * Built on each access from the synthetic views, so it is only usable once the layout is set.
     */
    private val selectors get() = mapOf(InquiryType.LARGE to tvLarge, InquiryType.MEDIUM to tvMedium, InquiryType.SMALL to tvSmall)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inquiry)

        rvCategory.adapter = categoryAdapter
        selectors.forEach { (type, view) ->
            view.setText(type.selectRes)
            view.singleClick().subscribe { openDropdown(type) }.addTo(destroyDisposables)
        }
        // Only rows whose data is an InquiryCategoryCode count as picks; any other holder change
        // is ignored.
        categoryAdapter.holderChanges.subscribe {
            (it.holderData as? InquiryCategoryCode)?.let { code -> pick(code) }
        }.addTo(destroyDisposables)
        btnSubmit.singleClick().subscribe { submit() }.addTo(destroyDisposables)

        val progressDialog = createProgressDialog(::finish)
        viewModel.progressState.observe(this, Observer { setDialogShowing(progressDialog, it == true) })
        viewModel.getErrors().observe(this) { processCommonError(it) }
        // Each load result only replaces that level's stored codes; a dropdown already on screen
        // is not refreshed by it.
        viewModel.categories.observe(this, Observer { (type, codes) -> levelCodes[type] = codes })
        viewModel.submitResult.observe(this, Observer {
            Toast.makeText(this, R.string.inquiry_submit_complete, Toast.LENGTH_SHORT).show()
            finish()
        })

        // Only the large level is loaded at start; the lower levels load as picks are made.
        viewModel.loadInquiryCategories(ROOT_CATEGORY_CODE, InquiryType.LARGE)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    /** A level opens once the level above it is picked; else the level above is asked for. */
    private fun openDropdown(type: InquiryType) {
        val codes = levelCodes[type]
        if (codes == null) {
            // The message is that of the level findPrevious returns for the one tapped.
            Toast.makeText(this, InquiryType.findPrevious(type).messageRes, Toast.LENGTH_SHORT).show()
            return
        }
        openLevel = type
        // Marks only this level's current pick as selected, so reopening a level shows its choice.
        codes.forEach { it.isSelected = it == picked[type] }
        categoryAdapter.showSubCategories(codes)
        rvCategory.visibility = View.VISIBLE
    }

    /** Picking a code clears the levels below it and loads the next level's codes. */
    private fun pick(code: InquiryCategoryCode) {
        // A change that arrives while no dropdown is open is ignored.
        val type = openLevel ?: return
        picked[type] = code
        selectors[type]?.text = code.inquireTypeCodeName
        // Levels with a larger code count as below, so a new pick clears only the choices and
        // codes beneath it.
        InquiryType.values().filter { it.code > type.code }.forEach { below ->
            picked.remove(below)
            levelCodes.remove(below)
            selectors[below]?.setText(below.selectRes)
        }
        rvCategory.visibility = View.GONE
        openLevel = null
        // The next level is the one whose code is exactly one higher. The last level has none, so
        // picking there loads nothing.
        InquiryType.values().firstOrNull { it.code == type.code + 1 }?.let { next ->
            viewModel.loadInquiryCategories(code.inquireTypeCode, next)
        }
    }

    /** Each level must be picked and the content written before the inquiry is sent. */
    private fun submit() {
        // Checks levels in enum order and reports only the first one not picked.
        InquiryType.values().firstOrNull { picked[it] == null }?.let {
            Toast.makeText(this, it.messageRes, Toast.LENGTH_SHORT).show()
            return
        }
        // Null text counts as empty, and whitespace-only content is refused.
        val content = etContent.text?.toString().orEmpty()
        if (content.isBlank()) {
            Toast.makeText(this, R.string.inquiry_content_empty, Toast.LENGTH_SHORT).show()
            return
        }
        // getValue cannot throw here, because the check above returned unless every level, these
        // three included, is picked.
        viewModel.submitInquiry(
            content,
            cbAgreement.isChecked,
            picked.getValue(InquiryType.LARGE).inquireTypeCode,
            picked.getValue(InquiryType.MEDIUM).inquireTypeCode,
            picked.getValue(InquiryType.SMALL).inquireTypeCode,
            null
        )
    }

    companion object {
        /** The upper code whose children are the large categories. */
        const val ROOT_CATEGORY_CODE = "ROOT"
    }
}
