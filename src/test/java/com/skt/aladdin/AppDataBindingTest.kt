/*
 * Inflates two layouts through DataBindingUtil. The first must yield the app's generated binding
 * class. The second gives a base library binding whose variable, once set and bound, appears as
 * the root TextView's text.
 */
package com.skt.aladdin

import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.skt.aladdin.databinding.ActivityRoutineTypeBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** DataBindingUtil finds the bindings through the app-level mapper: the app's own and those of the parts it lists. */
@RunWith(RobolectricTestRunner::class)
class AppDataBindingTest {
    /**
     * This is a getter, so each use builds the inflater from the current test's Application.
     */
    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun bindingsInflateThroughTheAppMapper() {
        assertTrue(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.activity_routine_type, null, false) is ActivityRoutineTypeBindingImpl)
        // a base library binding, reached through the app mapper's dependencies, shows its variable
        val text = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.holder_dummy, null, false)
        // setVariable returns true only when the layout declares that variable.
        assertTrue(text.setVariable(com.skt.nugumobilebase.BR.firstValue, "NUGU"))
        // Applies the binding now instead of on the next frame, so the text can be read at once.
        text.executePendingBindings()
        assertEquals("NUGU", (text.root as TextView).text.toString())
    }
}
