/*
 * Holds the dd.MM.yyyy pattern in which MultiModeCallback shows the SMS acceptance date.
 */
package com.hyperin.citycon.community.viewmodels

class MarketingPermissionsViewModel {
    val dateFormat = "dd.MM.yyyy"
}
