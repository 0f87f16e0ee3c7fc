package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <img/> element */
@XMLElementName("img")
public class CceImg extends CceXItemSingle {
}
