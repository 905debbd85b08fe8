/*
 * Base screen for choosing food menu items. onCreate sets the layout, asks the subclass to load
 * items, registers observers and then calls the subclass's listener setup. Observers route
 * progress to a shared dialog, errors to common handling, integer events to toasts and results to
 * the dialog's cancel action.
 */
package com.skt.aladdin.ui.commerce

import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout

abstract class FoodMenuSelectionActivity : LostDeviceActivity() {

    abstract val menuViewModel: FoodCheckoutViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.food_activity_menu_selection)
        // This calls loadMenuItems, so loading starts before bindObservers has registered any
        // observer.
        initMenuAdapter()
        bindObservers()
        setupListeners()
    }

    abstract fun setupListeners()

    abstract fun loadMenuItems()

    open fun bindObservers() {
        // Cancelling this dialog finishes the activity unless a result event swaps in its own
        // cancel action.
        val dialog = createProgressDialog { finish() }
        observe(menuViewModel.progressState) { it ?: return@observe;
            setDialogShowing(dialog, it)
        }

        observe(menuViewModel.getErrors()) { it ?: return@observe;
            processCommonError(it)
        }

        // Each integer event is passed to the Toast overload that takes a string resource id.
        observe(menuViewModel.getIntEvents()) { it ?: return@observe;
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        observe(menuViewModel.getResults()) { event -> event ?: return@observe;
            // A null cancelAction removes the dialog's cancel listener.
            dialog.setOnCancelListener(
                event.cancelAction?.let {
                    DialogInterface.OnCancelListener { _ -> it() }
                }
            )
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    /**
     * Subclasses may override this to prepare an adapter, but they must still load items; the
     * default only calls loadMenuItems.
     */
    open fun initMenuAdapter() {
        loadMenuItems()
    }

}
