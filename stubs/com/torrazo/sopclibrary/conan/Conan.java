/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopclibrary.conan;

import com.torrazo.librarianinterfaces.ICatalogCard;

import java.util.HashMap;
import java.util.Map;

/** Knows where the catalog cards it was told of come from. */
public class Conan {
	public final Map<ICatalogCard, Catalog.CardInfo> cards = new HashMap<ICatalogCard, Catalog.CardInfo>();

	/** Null for a card it does not know. */
	public Catalog.CardInfo getCardInfo(ICatalogCard card) {
		return cards.get(card);
	}
}
