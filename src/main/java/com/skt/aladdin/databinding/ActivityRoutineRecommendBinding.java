/*
 * Declares the abstract binding for the routine recommendation screen, which holds only its
 * RecyclerView in a final field set by the constructor.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.ui.services.routine.recommend.RoutineRecommendViewModel;

/**
 * Base exposing the recommendation RecyclerView. Each subclass decides what setViewModel does with
 * the view model.
 */
public abstract class ActivityRoutineRecommendBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    /**
     * The local field count goes straight to ViewDataBinding, and the RecyclerView is stored as
     * received.
     */
    protected ActivityRoutineRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView =  recyclerView;
    }

    public abstract void setViewModel(RoutineRecommendViewModel viewModel);

}
