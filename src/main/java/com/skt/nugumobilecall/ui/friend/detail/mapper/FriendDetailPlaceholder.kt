/*
 * Declares an empty class with no members.
 */
package com.skt.nugumobilecall.ui.friend.detail.mapper

class FriendDetailPlaceholder
