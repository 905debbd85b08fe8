/*
 * Line item decoration for RecyclerViews that draws its divider lines in the service common grey
 * color.
 */
package com.skt.aladdin.ui.services.common.widget

import android.content.Context
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration

class GreyLineDecoration(context: Context) : LineItemDecoration(
    context,
    R.color.serviceCommonLineGrey
)
