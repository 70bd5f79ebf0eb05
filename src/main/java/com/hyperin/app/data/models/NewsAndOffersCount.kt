/*
 * Holds two nested classes, OffersCount and NewsCount, that declare no members.
 */
package com.hyperin.app.data.models

class NewsAndOffersCount {
    class OffersCount

    class NewsCount
}
