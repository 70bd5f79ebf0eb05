package com.hyperin.user.model

/** The acceptance dates are yyyy-MM-dd text, or null when the user has not accepted. */
class User(val smsSendingAcceptedDate: String?, val emailSendingAcceptedDate: String?)

/**
 * StoreHoursSuccessListener in mode 1 unwraps this to its user.
 */
class UserDto(val user: User)

class UserDocumentsDto
