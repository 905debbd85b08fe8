/*
 * Kids content categories, each paired with the content-type string kept in value: songs, stories,
 * classics, parenting, healing, animation and LUB.
 */
package com.skt.aladdin.ui.services.common

enum class ChildContentType(val value:String){
    CHILD_SONG_BABY("CHLD_SONG_BABY"),
    CHILD_SONG_KID("CHLD_SONG_KID"),
    CHILD_SONG_ENGLISH("CHLD_SONG_ENG"),
    CHILD_STORY_KOREA("CHLD_STRY_KOR"),
    CHILD_STORY_WORLD("CHLD_STRY_WLD"),
    CHILD_STORY_ENGLISH("CHLD_STRY_ENG"),
    CHILD_CLASSIC("CHLD_CLSC"),
    CHILD_PARENT("CHLD_PRNT"),
    CHILD_HEALING("CHLD_HEAL"),
    CHILD_ANIMATION("CHLD_ANI"),
    CHILD_LUB("CHLD_LUB")
}
