/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.librarianinterfaces;

/** Makes the elements of a catalog card's kind. */
public interface ICatalogCardFactory {
}
