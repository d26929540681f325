/*
 * Pairs an integer code with a text, open both as public fields and through getters and setters.
 */
package com.belrerel.lte.business.model;

public class IdTextModel {

	public int code;
	public String text;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
