/*
 * Lays out selected contacts as chips inside a vertical LinearLayout, in horizontal rows of at
 * most maxChipsPerLine. Each chip shows a shortened name and a remove button that reports its
 * contact to commandListener. setItems rebuilds everything: it clears all rows, puts each chip
 * into the first row that has room or into a new row, and can append an overflow image. It then
 * spaces the rows apart. Styling comes from XML attributes read once in init, and every click
 * subscription goes into one CompositeDisposable that is cleared on detach.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.get
import com.skt.nugumobilebase.R
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact
import androidx.core.view.ViewCompat
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageButton
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.sp
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

internal class SelectedContactChipGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    interface OnImageButtonClickListener {
        fun onImageButtonClick(item: SelectedContact)
    }

    /**
     * Created on first use, so a group that never builds a chip allocates nothing.
     */
    private val clickDisposables by lazy(::CompositeDisposable)

    private var removeIconRes: Int = -1
    private var maxChipsPerLine: Int = 3

    private var chipBackgroundRes: Int = -1
    private var chipTextSize: Int = 0
    private var chipTextColor: Int = -1

    private var showOverflowButton: Boolean = false

    init {
        orientation = VERTICAL
        // The XML defaults below, such as 3 chips per line and the fallback colour, apply only
        // when attributes are supplied. Otherwise the field initialisers stay.
        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(
                attributeSet,
                R.styleable.SelectedContactChipGroup,
                0,
                0
            ).apply {
                try {
                    showOverflowButton =
                        getBoolean(R.styleable.SelectedContactChipGroup_showOverflowButton, false)
                    removeIconRes =
                        getResourceId(R.styleable.SelectedContactChipGroup_removeIcon, R.drawable.icon_x_normal_48)
                    maxChipsPerLine =
                        getInt(
                            R.styleable.SelectedContactChipGroup_maxChipsPerLine,
                            3
                        )
                    chipBackgroundRes =
                        getResourceId(
                            R.styleable.SelectedContactChipGroup_chipBackground,
                            R.drawable.ui2bg_gray_stroke_corner2
                        )
                    chipTextSize = getDimensionPixelSize(R.styleable.SelectedContactChipGroup_chipTextSize, sp(12))
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the attribute must hold a colour string such as "#RRGGBB".
                    chipTextColor =
                        Color.parseColor(getString(R.styleable.SelectedContactChipGroup_chipTextColor) ?: "#009dff")
                } finally {
                    // recycle sits in finally so the TypedArray is released even if parsing above
                    // throws.
                    recycle()
                }
            }
        }
    }

    /**
     * Only one listener is kept, and each setCommandListener call replaces the last. While it is
     * null, remove clicks do nothing.
     */
    private var commandListener: OnImageButtonClickListener? = null

    fun setCommandListener(onImageButtonClickListener: OnImageButtonClickListener) {
        commandListener = onImageButtonClickListener
    }

    private fun LinearLayout.addChip(contact: SelectedContact) {
        linearLayout {
            backgroundResource = chipBackgroundRes
            gravity = Gravity.CENTER
            orientation = HORIZONTAL
            setPadding(
                dip(8f),
                dip(4f),
                dip(5f),
                dip(4f)
            )
            // For example, "Alexandrina" (11 characters) has indices 4 to 6 replaced and becomes
            // "Alex…rina". A name of exactly 8 characters is left whole.
            textView(
                // Long names keep their first and last four characters
                text = contact.name.run {
                    if (this.length > 8) {
                        return@run replaceRange(4, this.length - 4, "…")
                    }
                    return@run this
                }
            ) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, chipTextSize.toFloat())
                textColor = chipTextColor
                maxLines = 1
                // Both TextView.minHeight and View.minimumHeight are zeroed, so the chip sizes to
                // its text instead of a default minimum.
                this.minHeight = 0
                this.minimumHeight = 0
                this.minWidth = 0
                this.minimumWidth = 0
            }.apply {
                // Anko has already added the view to a LinearLayout by the time apply runs, so
                // this cast holds.
                val params = layoutParams as LinearLayout.LayoutParams
                params.rightMargin = this@linearLayout.dip(2f)
                layoutParams = params
            }
            imageButton {
                imageResource = R.drawable.ui2icon_x_normal_24
                // The default button background and padding are removed so only the icon shows.
                backgroundResource = 0
                setPadding(
                    dip(0f),
                    dip(0f),
                    dip(0f),
                    dip(0f)
                )
                ViewCompat.setElevation(this, 0f)
                // The click reports the contact captured for this chip, not whichever one is
                // currently selected.
                singleClick().subscribe {
                    commandListener?.onImageButtonClick(contact)
                }.addTo(clickDisposables)
            }
        }.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.rightMargin = this@addChip.dip(4f)
            layoutParams = params
        }
    }

    /**
     * When the count equals maxChipsPerLine, for example 3 chips with the default of 3, the button
     * goes on a new row. Any other count puts it at the end of the last row.
     */
    private fun addOverflowButton(addedChipsCount: Int) {
        val targetViewGroup =
            if (addedChipsCount == maxChipsPerLine) createChipLine()
            else this[childCount - 1] as LinearLayout
        targetViewGroup.appendOverflowButton()
    }

    private fun LinearLayout.appendOverflowButton() {
        imageView {
            imageResource = removeIconRes
            contentDescription = context.getString(R.string.ui2_k_btn_del)
            singleClick().subscribe {
                clickInvoker?.invoke()
            }.addTo(clickDisposables)
        }
    }

    /**
     * Anko's linearLayout adds the new row to this group as its last child, then returns it.
     */
    private fun createChipLine(): LinearLayout =
        linearLayout {
            this.orientation = LinearLayout.HORIZONTAL
            this.gravity = Gravity.CENTER_VERTICAL
            ViewCompat.setElevation(this, 0f)
        }

    /**
     * Returns the first row holding fewer than maxChipsPerLine children, or a new row. With a
     * maximum of 3, five contacts end up in rows of 3 and 2.
     */
    private fun getCommandOneLineGroup(): LinearLayout {
        if (!this@SelectedContactChipGroup.children.iterator().hasNext()) {
            return this@SelectedContactChipGroup.createChipLine()
        }
        for (viewGroup in this@SelectedContactChipGroup.children) {
            (viewGroup as LinearLayout).apply {
                if (this.childCount < maxChipsPerLine) {
                    return this
                }
            }
        }
        return this@SelectedContactChipGroup.createChipLine()
    }

    private var clickInvoker: (() -> Unit)? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clickDisposables.clear()
    }

    internal fun setItems(list: List<SelectedContact>) {
        // Every call starts from an empty group, so the order of the list decides where each chip
        // is placed.
        this.removeAllViews()
        if (list.isEmpty()) {
            return
        }
        list.forEach { contact ->
            this.getCommandOneLineGroup().addChip(contact)
        }
        if (showOverflowButton) {
            addOverflowButton(list.size)
        }

        // Every row except the last gets a 4dp bottom margin. With three rows, only the first two
        // are spaced.
        children.iterator().withIndex().forEach {
            if (it.index != this.childCount - 1) {
                (it.value as? LinearLayout)?.apply {
                    val params = this.layoutParams as LinearLayout.LayoutParams
                    params.bottomMargin = this.context.dip(4)
                    this.layoutParams = params
                }
            }
        }
    }
}
