package com.hyperin.hyperinutils.architecture

/** A one-time event handed to the screens through LiveData. */
class ArchitectureEvent<out T>(val content: T)
