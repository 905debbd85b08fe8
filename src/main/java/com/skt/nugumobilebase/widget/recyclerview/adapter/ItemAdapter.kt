/*
 * Base RecyclerView adapter that keeps its rows in a DataSet keyed by ItemKinds and builds view
 * holders through each kind's view factory. It publishes holder events and emptiness changes as Rx
 * streams delivered on the main thread. Subclasses supply their kinds through createCreators, and
 * the loading-state kinds are always available as well. Rows change through DataSet calls, after
 * which the caller must send the matching notify call; update and clear can send it themselves.
 */
package com.skt.nugumobilebase.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.DataSet
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.dataset.LoadingState
import com.skt.nugumobilebase.widget.recyclerview.model.AdapterChangeData
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

abstract class ItemAdapter<ID_T : Enum<ID_T>>(
    protected val dataSet: DataSet<ID_T> = DataSet()
) : RecyclerView.Adapter<BaseViewHolder>() where ID_T : ItemKinds {

    private lateinit var inflater: LayoutInflater

    private val holderSubject = PublishSubject.create<ViewHolderData>()
    /**
     * Every holder created here is handed holderSubject, so events the holders push arrive on this
     * stream, re-delivered on the main thread.
     */
    val holderChanges = holderSubject.observeOn(AndroidSchedulers.mainThread())

    private val adapterChangeSubject = PublishSubject.create<AdapterChangeData>()
    /**
     * Emits whether the adapter is empty after a full change, an insertion or a removal; item
     * changes and moves emit nothing.
     */
    val adapterChanges = adapterChangeSubject.observeOn(AndroidSchedulers.mainThread())

    /**
     * Searched in order by onCreateViewHolder to find the factory for a view type.
     */
    private val creators = arrayListOf<ItemKinds>()

    init {
        // Built-in loading kinds come first, then the subclass's own kinds
        creators.addAll(LoadingState.values())
        createCreators().forEach { creators.add(it) }

        registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    // Nothing is built or pushed when nobody subscribes.
                    if (adapterChangeSubject.hasObservers()) {
                        adapterChangeSubject.onNext(AdapterChangeData(isEmpty))
                    }
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    if (adapterChangeSubject.hasObservers()) {
                        adapterChangeSubject.onNext(AdapterChangeData(isEmpty))
                    }
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    if (adapterChangeSubject.hasObservers()) {
                        adapterChangeSubject.onNext(AdapterChangeData(isEmpty))
                    }
                }
            }
        )
    }

    /**
     * Called from the base init, before any subclass constructor body runs, so it must not read
     * subclass state.
     */
    abstract fun createCreators(): Array<out ItemKinds>

    /**
     * Drives the value sent on adapterChanges; by default loading rows count too, since itemCount
     * is the DataSet size.
     */
    protected open val isEmpty: Boolean
        get() = itemCount == 0

    /**
     * Declared final, so the observer registered in init always reaches the RecyclerView
     * implementation.
     */
    final override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    /**
     * Adds a loading-state row without data; the caller must send the insertion notification.
     */
    fun containsId(kind: LoadingState) = dataSet.addLoadingState(kind)

    fun setData(kind: LoadingState, data: Any) = dataSet.addLoadingStateItem(kind, data)

    /**
     * Defaults to no notification, so a caller that omits the flag must refresh the view itself.
     */
    fun clear(notify: Boolean = false) {
        dataSet.clear()
        if (notify) notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataSet.size()
    }

    override fun getItemViewType(position: Int): Int {
        return dataSet.getViewTypeAt(position)
    }

    fun <T : ItemKinds> getItemsFor(id: T): List<Any> {
        return dataSet.getDataByKind(id)
    }

    fun getItemAt(idx: Int): Any? {
        return dataSet.getData(idx)
    }

    fun <T : ItemKinds> getItemFor(kind: T): Any? {
        return dataSet.findDataByKind(kind)
    }

    fun <T : ItemKinds> indexOf(kind: T): Int {
        return dataSet.indexOfKind(kind)
    }

    fun indexOf(data: Any?): Int {
        return dataSet.indexOfData(data)
    }

    /**
     * A NullPointerException from binding is printed and dropped, which leaves the holder's
     * previous content on screen.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        try {
            holder.bind(dataSet.getItem(position))
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        var holder: BaseViewHolder? = null
        // The first matching kind wins, so a loading kind takes any view type it shares with a
        // subclass kind.
        for (creator in creators) {
            if (creator.viewType == viewType) {
                holder = creator.viewFactory.createViewHolder(getInflater(parent), parent, holderSubject)
            }

            if (holder != null) {
                break
            }
        }

        // When no kind owns the view type, holder creation fails with IllegalStateException.
        return holder ?: error("Can't get ItemViewHolder. Please check getCreatorChain()")
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is RecyclerViewLifecycle) {
            holder.onAttach()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder is RecyclerViewLifecycle) {
            holder.onDetach()
        }
    }

    /**
     * Taken from the first parent's context and reused for every later holder.
     */
    private fun getInflater(parent: ViewGroup): LayoutInflater {
        if (!::inflater.isInitialized) {
            inflater = LayoutInflater.from(parent.context)
        }
        return inflater
    }

    /**
     * Returns the removed row's position, or a negative value when there was none; the decorators
     * test this before notifying.
     */
    fun removeFirstOfKind(kind: LoadingState): Int {
        return dataSet.removeFirstOfKind(kind)
    }

    /**
     * With notify set to false, the row keeps its old view until a later notify call.
     */
    fun update(idx: Int, data: Any, notify: Boolean = true) {
        dataSet.updateData(idx, data)
        if (notify) {
            notifyItemChanged(idx)
        }
    }

    /** Shows the rows added to the data set (the audiobook adapter calls this after each change). */
    fun bindToRecyclerView() = notifyDataSetChanged()
}
