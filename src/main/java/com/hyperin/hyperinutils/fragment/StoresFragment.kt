package com.hyperin.hyperinutils.fragment

import com.hyperin.hyperinutils.models.FieldOfBusiness

/** Lists the stores of one field of business. */
class StoresFragment {
    var fieldOfBusiness: FieldOfBusiness? = null
        /**
         * Only categorySelected sets this, so it stays null until a category is chosen.
         */
        private set

    fun categorySelected(fieldOfBusiness: FieldOfBusiness) {
        this.fieldOfBusiness = fieldOfBusiness
    }
}
