/*
 * Response models: FieldOfBusiness, StoreDto and StoreRequestResponse carry data; the other four
 * classes have no members.
 */
package com.hyperin.hyperinutils.models

class CouponDto

class Localizations

class MobileLifts

class FieldOfBusiness(val name: String)

class ExceptionalOpeningHoursDto

class StoreDto(val exceptionalOpeningHoursDto: List<ExceptionalOpeningHoursDto>)

class StoreRequestResponse(val storeDto: StoreDto)
