/*
 * Turns each TextCommands emission from the view model into a flat list of rows and redraws the
 * whole list. Rows are a favorite header and its commands, then a recent header and its commands.
 * A section whose list is null or empty gets neither a header nor rows.
 */
package com.skt.aladdin.ui.textcommand.adapter

import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

import com.skt.aladdin.NuguApplication
import com.skt.aladdin.R
import com.skt.aladdin.ui.textcommand.TextCommandViewModel
import com.skt.aladdin.ui.textcommand.model.TextCommands
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter

class TextCommandAdapter(
    delegation: ViewModelHolder<TextCommandViewModel>
) : LifecycleAdapter<TextCommandViewType, TextCommandViewModel>(delegation) {
    init {
        // A null value is skipped, so the rows stay as they were.
        observe(delegation.viewModel.commands) { it?.let(::bindCommands) }
    }

    private fun bindCommands(commands: TextCommands) {
        dataSet.clear()
        if (!commands.favoriteCommands.isNullOrEmpty()) {
            // Only favorite items are flagged here; recent items keep whatever flag they came
            // with. Example: favorites [a, b] and recent [c] give the rows SECTION, a, b, SECTION,
            // c.
            commands.favoriteCommands.forEach { it.isFavorite = true }
            dataSet.addItem(
                TextCommandViewType.SECTION,
                NuguApplication.instance.getString(R.string.text_command_section_favorite)
            )
            dataSet.addItems(TextCommandViewType.TEXT_COMMAND, commands.favoriteCommands)
        }

        if (!commands.recentCommands.isNullOrEmpty()) {
            dataSet.addItem(
                TextCommandViewType.SECTION,
                NuguApplication.instance.getString(R.string.text_command_section_recent)
            )
            dataSet.addItems(TextCommandViewType.TEXT_COMMAND, commands.recentCommands)
        }
        notifyDataSetChanged()
    }

    override fun createCreators(): Array<ItemKinds> = arrayOf(*TextCommandViewType.values())
}
