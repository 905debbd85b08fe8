/*
 * Turns a loosely typed content map into a concrete AppCard subclass. The class is chosen from the
 * map's "type" entry, and Gson then builds the object from that same map.
 */
package com.skt.nugumobilebase.nugusdk.appcard

import com.google.gson.Gson

class AppCardFactory {
    private val gson = Gson()

    fun toAppCard(content: Map<String, Any>): AppCard {
        // A missing type, or any value that matches none of these names, falls to the else branch
        // and throws IllegalArgumentException.
        val instance = when (content["type"]) {
            AppCard.Type.Message.name -> MessageAppCard::class.java
            AppCard.Type.AudioPlayer.name -> AudioPlayerAppCard::class.java
            AppCard.Type.FullText1.name -> FullText1AppCard::class.java
            AppCard.Type.FullText2.name -> FullText2AppCard::class.java
            AppCard.Type.ImageText1.name -> ImageText1AppCard::class.java
            AppCard.Type.ImageText3.name -> ImageText3AppCard::class.java
            AppCard.Type.ImageText4.name -> ImageText4AppCard::class.java
            AppCard.Type.ImageTextButton1.name -> ImageTextButton1AppCard::class.java
            AppCard.Type.ImageTextButton3.name -> ImageTextButton3AppCard::class.java
            else -> throw IllegalArgumentException()
        }
        // Converting the map to a JSON tree lets Gson bind its entries onto the chosen card's
        // typed properties.
        return gson.fromJson(gson.toJsonTree(content), instance)
    }
}
