/*
 * Phone-confirmation state: AppListenersTest shows listeners posting one-shot events for success,
 * an invalid (400) or taken (409) phone and other failures, and re-enabling the button.
 */
package com.hyperin.citycon.community.viewmodels

import androidx.lifecycle.MutableLiveData
import com.hyperin.hyperinutils.architecture.ArchitectureEvent

class ConfirmNumberViewModel {
    val buttonEnabled = MutableLiveData<Boolean>()
    val successEvent = MutableLiveData<ArchitectureEvent<Boolean>>()
    val phoneInvalidEvent = MutableLiveData<ArchitectureEvent<Boolean>>()
    val phoneTakenEvent = MutableLiveData<ArchitectureEvent<Boolean>>()
    val errorEvent = MutableLiveData<ArchitectureEvent<Int>>()
    var noPhoneInMessage = true
}
