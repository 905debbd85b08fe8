/*
 * Keeps autocomplete keywords in the order they were added; getKeywords hands out the live list,
 * not a copy.
 */
package com.skt.Tmap;

import java.util.ArrayList;

public class KeywordList {

	private ArrayList<String> addKeyword;
	
	public KeywordList() {

		addKeyword = new ArrayList<String>();
	}
	
	public void addKeyword(String keyword) {

		addKeyword.add(keyword);
	}
	
	public ArrayList<String> getKeywords() {

		return addKeyword;
	}
}
