/*
 * Builds a whole HTML page as a structure the XML mapper writes: a head with title and style text,
 * and a body that holds any items. toHtml puts the HTML5 doctype before the mapped output.
 */
package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.Smirnoff;
import smirnoff.XML;
import smirnoff.XMLElementName;

/** An HTML page: its head with the title and style sheet, and its body. */
@XMLElementName("html")
public class CcePage {

	@XMLElementName("head")
	public static class Head {
		@XMLElementName("title") public String
			title;
		@XMLElementName("style") public String
			stylesheet = "";

		public void addStylesheetRule(String selector, String rule) {
			// Rules accumulate as lines, so ("td", "color:red") appends "td { color:red }" and a
			// newline.
			stylesheet += selector + " { " + rule + " }\n";
		}
	}

	@XMLElementName("body")
	public static class Body extends CceXItemContainer {
	}

	@XML public Head
		head = new Head();
	@XML public Body
		body = new Body();

	public String toHtml() {
		return "<!DOCTYPE html>\n" + Smirnoff.structToXml(this);
	}
}
