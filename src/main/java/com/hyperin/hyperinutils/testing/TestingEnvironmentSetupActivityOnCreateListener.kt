package com.hyperin.hyperinutils.testing

import android.view.View
import android.widget.AdapterView

/** The environment chosen in the spinner becomes the one that Save stores. */
class TestingEnvironmentSetupActivityOnCreateListener(val activity: TestingEnvironmentSetupActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Positions must follow the order of environments; a position past its end throws.
        activity.chosenEnvironment = activity.environments[position]
    }

    /**
     * The earlier choice stays.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
