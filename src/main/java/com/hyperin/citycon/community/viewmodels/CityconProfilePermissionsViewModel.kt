/*
 * Holds the dd.MM.yyyy pattern for the acceptance dates the formatters show.
 */
package com.hyperin.citycon.community.viewmodels

class CityconProfilePermissionsViewModel {
    val dateFormat = "dd.MM.yyyy"
}
