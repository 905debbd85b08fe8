/*
 * Model for one contact-list section, titled by a single character.
 */
package com.skt.nugumobilecall.contact.di.list.model

data class ContactSection(
    val sectionTitle: Char
)
