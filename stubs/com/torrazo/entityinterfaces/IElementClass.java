/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.entityinterfaces;

import com.torrazo.librarianinterfaces.ICatalogCard;

/** The catalog card an element was made from; its name is the element's kind. */
public interface IElementClass extends ICatalogCard {
}
