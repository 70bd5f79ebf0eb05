package com.hyperin.hyperinutils.adapter

import android.widget.TextView
import com.hyperin.hyperinutils.fragment.StoresFragment
import com.hyperin.hyperinutils.models.FieldOfBusiness

/** The header above the store list that shows the field of business it is filtered by. */
class FilteringHeader(private val title: TextView, val storesFragment: StoresFragment) {
    /**
     * Null until a category is chosen; refresh then leaves the title empty.
     */
    var selectedFieldOfBusiness: FieldOfBusiness? = null

    fun refresh() {
        // A null field sets null text, which a TextView shows as empty.
        title.text = selectedFieldOfBusiness?.name
    }
}
