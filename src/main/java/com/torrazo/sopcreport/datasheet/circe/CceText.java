package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XML;

/** Text, written escaped and with no element around it. */
public class CceText implements CceXItem {
	public CceText(String text) { this.text = text; }

	@XML public String
		text;
}
