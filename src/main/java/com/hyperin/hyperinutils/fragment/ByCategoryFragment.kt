/*
 * Declares only the listener told of a chosen field of business and its merchants.
 */
package com.hyperin.hyperinutils.fragment

import com.hyperin.hyperinutils.models.FieldOfBusiness

class ByCategoryFragment {
    interface CategorySelectListener {
        fun onCategorySelected(fieldOfBusiness: FieldOfBusiness, merchantList: List<*>)
    }
}
