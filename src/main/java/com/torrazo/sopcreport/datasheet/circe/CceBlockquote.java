package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <blockquote/> element */
@XMLElementName("blockquote")
public class CceBlockquote extends CceXItemContainer {
}
