package com.torrazo.sopcreport.datasheet.circe;

/** Anything that can be placed in a container: an element or text. */
public interface CceXItem {
}
