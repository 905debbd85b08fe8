/*
 * Keeps the contact search screen in step with ContactSearchViewModel by recording what changed as
 * bits in dirtyFlags and letting executeBindings redo only the affected work. setViewModel and the
 * LiveData handlers for results (slot 0) and query (slot 1) set bits and request a rebind.
 * executeBindings copies and clears the bits, moves observation to the current LiveData, derives
 * each view's state and writes it. Typed text returns to the query through searchTextListener, and
 * the cancel and clear clicks reach handleClick by source id.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.contact.di.ContactBindingsKt;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.contact.search.ContactSearchViewModel;
import com.skt.nugumobilecall.ui.contact.search.model.SearchResultItem;

import java.util.List;

/**
 * Binds the contact search screen to ContactSearchViewModel. The query text is two-way. The result
 * list, the empty view and the clear button follow the query and results. The back and clear
 * clicks go to the view model.
 */
public class ActivityContactSearchBindingImpl extends ActivityContactSearchBinding implements BindingClickListener.ClickCallback {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These views have IDs but no expressions. Slots 6 and 7 come after the root at 0 and the
        // five bound views at 1 to 5, so the bindings array must hold 8.
        sViewsWithIds.put(ViewIds.searchImage, 6);
        sViewsWithIds.put(ViewIds.searchView, 7);
    }
    /**
     * The root layout from slot 0 has no expressions. The shown code uses it only to clear its
     * tag.
     */
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    /**
     * Both click listeners are built once in the constructor and attached during a pass that
     * carries bit 0x8.
     */
    @NonNull
    private final View.OnClickListener clearClickListener;
    @NonNull
    private final View.OnClickListener backClickListener;
    // Two-way binding: writes the edited search text back into the view model's query
    private InverseBindingListener searchTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String queryPresenterQueryGetValue = TextViewBindingAdapter.getTextString(searchInput);
            ContactSearchViewModel queryPresenter = ActivityContactSearchBindingImpl.this.mViewModel;
            MutableLiveData<String> queryPresenterQueryGet = null;
            boolean queryPresenterQueryJavaLangObjectNull = false;
            boolean queryPresenterJavaLangObjectNull = false;

            // With no view model, or a null query LiveData, the typed text is dropped and nothing
            // is stored.
            queryPresenterJavaLangObjectNull = (queryPresenter) != (null);
            if (queryPresenterJavaLangObjectNull) {

                queryPresenterQueryGet = queryPresenter.getQuery();

                queryPresenterQueryJavaLangObjectNull = (queryPresenterQueryGet) != (null);
                if (queryPresenterQueryJavaLangObjectNull) {

                    // setValue must run on the main thread. It is called from the text watcher as
                    // the user types, and if this binding observes the LiveData, the change
                    // returns through onSearchTextChanged as 0x2.
                    queryPresenterQueryGet.setValue((queryPresenterQueryGetValue));
                }
            }
        }
    };
    // Bits: 0x1 results, 0x2 query, 0x4 view model, 0x8 initial binding
    private  long dirtyFlags = -1L;

    public ActivityContactSearchBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of binding slots: the root plus seven views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The bindings slots are 0 root, 1 clear icon, 2 search input, 3 cancel button, 4 list and 5
     * empty view, then 6 and 7 from sViewsWithIds. The arguments below follow the superclass
     * parameter order, not the slot order.
     */
    private ActivityContactSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots: 0 for results and 1 for query. These must
        // match onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            , (Button) bindings[3]
            , (CommonEmptyView) bindings[5]
            , (AppCompatEditText) bindings[2]
            , (BaseRecyclerView) bindings[4]
            , (ImageView) bindings[6]
            , (View) bindings[7]
            );
        // Each mapped view's tag is cleared after mapping, and setRootTag then links root to this
        // binding.
        this.cancelButton.setTag(null);
        this.clearIcon.setTag(null);
        this.emptyView.setTag(null);
        this.searchInput.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.contactList.setTag(null);
        setRootTag(root);
        // The source ids pick the branch in onClick: 1 is back and 2 is clear.
        this.clearClickListener = new BindingClickListener(this, 2);
        this.backClickListener = new BindingClickListener(this, 1);
        // This runs last, so both listeners exist when the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits with the initial bit 0x8 alone. 0x8 falls inside
                // every mask (0xd, 0xe, 0xf), so every view is rebound and listeners are attached.
                dirtyFlags = 0x8L;
        }
        // requestRebind is called outside the lock, so the lock covers only the flag write.
        requestRebind();
    }

    /**
     * The result is true while any bit remains. executeBindings clears all bits at the start of a
     * pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false.
        if (CallCodes.viewModel == variableId) {
            // A value of another type makes the cast throw ClassCastException, while null passes
            // through and clears the model.
            setViewModel((ContactSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ContactSearchViewModel ViewModel) {
        // The model is stored before 0x4 is set, so any pass that sees 0x4 also reads this model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is inside masks 0xd and 0xe, so a new view model rereads both results and query
            // and moves observation to its LiveData.
            dirtyFlags |= 0x4L;
        }
        // Property observers of this binding learn that the viewModel variable changed, and then
        // the rebind is scheduled.
        notifyPropertyChanged(CallCodes.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers must match the registrations in executeBindings: 0 for results and 1
        // for query.
        switch (localFieldId) {
            case 0 :
                return onResultsChanged((LiveData<List<SearchResultItem>>) object, fieldId);
            case 1 :
                return onSearchTextChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the base class request a rebind for the new bit.
     */
    private boolean onResultsChanged(LiveData<List<SearchResultItem>> ViewModelResults, int fieldId) {
        // Only whole-value changes mark the binding dirty. Other field ids return false and cause
        // no rebind.
        if (fieldId == CallCodes._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 feeds masks 0xe and 0xf but not 0xd, so a query change never pushes the result list to
     * contactList.
     */
    private boolean onSearchTextChanged(MutableLiveData<String> ViewModelQuery, int fieldId) {
        if (fieldId == CallCodes._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * sourceId is the id given to each BindingClickListener in the constructor. Any id other than
     * 1 or 2 does nothing.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                boolean viewModelJavaLangObjectNull = false;

                // The field is read once, so the null check and the call use the same view model.
                final ContactSearchViewModel viewModel = this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.finishScreen();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;

                final ContactSearchViewModel viewModel = this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clearQuery();
                }
                break;
            }
        }
    }

    /**
     * Each value is computed into a local first and then written to the views under the mask that
     * covers it, so views whose inputs did not change are left alone.
     */
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContactSearchViewModel ViewModel = this.mViewModel;
        // emptyViewHidden starts true, so an empty or null query keeps the empty view hidden
        // without the results being checked.
        boolean emptyViewHidden = true;
        // 0 is View.VISIBLE. It is applied when emptyViewHidden ends up false.
        int emptyViewVisibility = 0;
        long allDirtyFlags = dirtyFlags & 0xfL;
        LiveData<List<SearchResultItem>> ViewModelResults;
        List<SearchResultItem> ViewModelResultsGetValue;
        String ViewModelQueryGetValue;
        boolean ViewModelQueryIsNull;

        if (allDirtyFlags != 0) {
            // 0xd means results, view model or initial pass. A change to the query alone (0x2)
            // skips rereading results here.
            if ((dirtyFlags & 0xdL) != 0) {
                if (ViewModel != null) {
                    ViewModelResults = ViewModel.getVisibleContacts();
                } else {
                    ViewModelResults = null;
                }
                // Observation of slot 0 moves to the current results LiveData. Passing null stops
                // observing the old one.
                updateLiveDataRegistration(0, ViewModelResults);
                if (ViewModelResults != null) {
                    ViewModelResultsGetValue = ViewModelResults.getValue();
                } else {
                    ViewModelResultsGetValue = null;
                }
            } else {
                ViewModelResults = null;
                ViewModelResultsGetValue = null;
            }
            MutableLiveData<String> ViewModelQuery;
            // The query is reread for any dirty bit, including a results-only change, so the
            // empty-view check always sees a current query.
            if (ViewModel != null) {
                ViewModelQuery = ViewModel.getQuery();
            } else {
                ViewModelQuery = null;
            }
            // Slot 1 must match onFieldChange. Passing null drops observation of the previous
            // query LiveData.
            updateLiveDataRegistration(1, ViewModelQuery);
            if (ViewModelQuery != null) {
                ViewModelQueryGetValue = ViewModelQuery.getValue();
            } else {
                ViewModelQueryGetValue = null;
            }
            // 0x200 marks a null query and 0x100 a non-null one. Only 0x100 allows the isEmpty
            // call below.
            ViewModelQueryIsNull = ViewModelQueryGetValue == null;
            if (allDirtyFlags != 0) {
                if (ViewModelQueryIsNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        } else {
            // With no dirty bits, every derived value falls back to a default, and the masks skip
            // every view write below.
            ViewModelResults = null;
            ViewModelResultsGetValue = null;
            ViewModelQueryGetValue = null;
            ViewModelQueryIsNull = false;
        }
        boolean ViewModelQueryIsEmpty;
        // Example: "" gives isEmpty true and "ab" gives false. null skips the call and is treated
        // as empty below.
        if ((dirtyFlags & 0x100L) != 0 && ViewModelQueryGetValue != null) {
            ViewModelQueryIsEmpty = ViewModelQueryGetValue.isEmpty();
        } else {
            ViewModelQueryIsEmpty = false;
        }
        int clearButtonVisibility;
        if ((dirtyFlags & 0xfL) != 0) {
            // A null query counts as empty, so the clear button and the empty view are both
            // hidden.
            if (ViewModelQueryIsNull) {
                ViewModelQueryIsEmpty = true;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= ViewModelQueryIsEmpty ? 0x80L : 0x40L;
            }
            // 0x400 marks a non-empty query and gates the results check below. 0x800 marks an
            // empty one.
            if ((dirtyFlags & 0xfL) != 0) {
                if (ViewModelQueryIsEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // Example: query "" gives GONE and query "ab" gives VISIBLE.
            clearButtonVisibility = (dirtyFlags & 0xeL) != 0 && ViewModelQueryIsEmpty ? View.GONE : View.VISIBLE;
        } else {
            // This default is never applied, because the clear icon write needs a bit in 0xe.
            clearButtonVisibility = 0;
            ViewModelQueryIsEmpty = false;
        }
        boolean ViewModelHasResults;
        // 0x400 is set only for a non-empty query. Results are reread here because a query-only
        // change skipped them above.
        if ((dirtyFlags & 0x400L) != 0) {
            if (ViewModel != null) {
                ViewModelResults = ViewModel.getVisibleContacts();
            }
            // Registering the same LiveData on slot 0 again keeps the existing observation in
            // place of adding a second one.
            updateLiveDataRegistration(0, ViewModelResults);
            if (ViewModelResults != null) {
                ViewModelResultsGetValue = ViewModelResults.getValue();
            }
            // A null result list counts as having results, so the empty view stays hidden until a
            // list arrives.
            ViewModelHasResults = !(ViewModelResultsGetValue != null ? ViewModelResultsGetValue.isEmpty() : false);
        } else {
            // hasResults is not needed when the query is empty or null, since emptyViewHidden then
            // keeps its starting true.
            ViewModelHasResults = false;
        }
        long emptyViewDirtyFlags = dirtyFlags & 0xfL;
        if (emptyViewDirtyFlags != 0) {
            // The empty view shows only for a non-empty query with an empty list. Example: query
            // "kim" with [] gives VISIBLE; an empty query gives GONE whatever the list holds.
            if (!ViewModelQueryIsEmpty) {
                emptyViewHidden = ViewModelHasResults;
            }
            if (emptyViewDirtyFlags != 0) {
                dirtyFlags |= emptyViewHidden ? 0x20L : 0x10L;
            }
            if (emptyViewHidden) {
                emptyViewVisibility = View.GONE;
            }
        }

        // Click listeners and the text watcher are attached on the initial pass only.
        if ((dirtyFlags & 0x8L) != 0) {
            // The cancel button gets the listener with source id 1, so a tap calls finishScreen
            // rather than clearQuery.
            this.cancelButton.setOnClickListener(backClickListener);
            this.clearIcon.setOnClickListener(clearClickListener);
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchTextListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: changing the query from "" to "ab" turns the clear icon from GONE to
            // VISIBLE. A results-only change does not reach this write.
            this.clearIcon.setVisibility(clearButtonVisibility);
            // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged.
            // This keeps the watcher's write-back from looping.
            TextViewBindingAdapter.setText(this.searchInput, ViewModelQueryGetValue);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // This runs for any bit, because the empty view depends on both the query and the
            // results.
            this.emptyView.setVisibility(emptyViewVisibility);
        }
        // 0xd excludes a query-only change, so typing does not push the list again, even when
        // results were reread for the empty-view check.
        if ((dirtyFlags & 0xdL) != 0) {
            // A null list is passed on when there is no view model or results.
            ContactBindingsKt.bindContactSearchResult(this.contactList, ViewModelResultsGetValue);
        }
    }
}
