/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.librarianinterfaces;

public interface ICatalogCard {
	String getName();
	Class<?> getType();
	Class<?> getSubtype();
	String getDisplayName();
	String getVersion();
}
