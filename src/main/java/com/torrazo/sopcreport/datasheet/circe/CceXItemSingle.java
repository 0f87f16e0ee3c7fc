package com.torrazo.sopcreport.datasheet.circe;

/**
 * Node which holds no heterogeneous content; a subclass declares what it may contain.
 */
public class CceXItemSingle
	extends CceXStdAttrs
	implements CceXItem
{
}
