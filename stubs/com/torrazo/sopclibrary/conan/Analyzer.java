/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopclibrary.conan;

import com.torrazo.librarianinterfaces.ICatalogCardFactory;

public class Analyzer {

	public static class FactoryInfo {
		private final ICatalogCardFactory factory;

		public FactoryInfo(ICatalogCardFactory factory) {
			this.factory = factory;
		}

		public ICatalogCardFactory getFactory() {
			return factory;
		}
	}
}
