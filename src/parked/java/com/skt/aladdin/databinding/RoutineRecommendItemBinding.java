package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.network.data.RoutineItem;
import com.skt.aladdin.ui.services.routine.recommend.RoutineRecommendViewModel;

public abstract class RoutineRecommendItemBinding extends ViewDataBinding {

    @Bindable
    protected RoutineRecommendViewModel recommendViewModel;

    @Bindable
    protected RoutineItem item;

    @NonNull
    public final LinearLayout listLayout;

    protected RoutineRecommendItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout linearLayout) {
        super(bindingComponent, root, localFieldCount);

        this.listLayout = linearLayout;
    }
}
