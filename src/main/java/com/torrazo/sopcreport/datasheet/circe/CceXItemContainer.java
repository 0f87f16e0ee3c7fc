package com.torrazo.sopcreport.datasheet.circe;

import java.util.ArrayList;
import java.util.List;

import smirnoff.Smirnoff;
import smirnoff.XML;
import smirnoff.XMLElementListType;

/**
 * Node which can contain any other node.
 */
public class CceXItemContainer
	extends CceXStdAttrs
	implements CceXItem
{
	/* Super class for heterogeneous containers. */
	public CceXItemContainer() { }
	public CceXItemContainer(String text) { add(text); }

	@XML
	@XMLElementListType({
		CceA.class,
		CceBlockquote.class,
		CceTable.class,
		CceH1.class, CceH2.class, CceH3.class,
		CceH4.class, CceH5.class, CceH6.class,
		CceHr.class,
		CceImg.class,
		CceP.class,
		CceText.class,
		CceUl.class
	})
	public List<CceXItem> contents = new ArrayList<CceXItem>();

	/**
	 * Wraps the text in a CceText node and returns this container, not the node, so calls chain.
	 */
	public CceXItemContainer add(String text) {
		CceText t = new CceText(text);
		add(t);
		return this;
	}

	/* Make sure the element you add is valid for the list it
	 * is being added to; the generic signature does not check it.
	 */
	public <T extends CceXItem> T add(T element) {
		contents.add(element);
		return element;
	}

	public CceXItemContainer addBr() {
		add(new CceBr());
		return this;
	}

	/**
	 * Returns the new b element rather than this container, so further content goes inside it.
	 */
	public CceB addB(String text) {
		return add(new CceB(text));
	}
	public CceB addB(CceXItem item) {
		CceB b = add(new CceB());
		b.add(item);
		return b;
	}
	public CceI addI(String text) {
		return add(new CceI(text));
	}
	/**
	 * Returns the new i element; the given item becomes its first child.
	 */
	public CceI addI(CceXItem item) {
		CceI i = add(new CceI());
		i.add(item);
		return i;
	}

	@Override
	public String toString() {
		return Smirnoff.structToXml(this);
	}
}
