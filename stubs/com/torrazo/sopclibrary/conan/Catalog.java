/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopclibrary.conan;

public class Catalog {

	/** The plugin file a card was read from and the factory that makes its elements. */
	public static class CardInfo {
		private final String cardFile;
		private final Analyzer.FactoryInfo factoryInfo;

		public CardInfo(String cardFile, Analyzer.FactoryInfo factoryInfo) {
			this.cardFile = cardFile;
			this.factoryInfo = factoryInfo;
		}

		public String getCardFile() {
			return cardFile;
		}

		public Analyzer.FactoryInfo getFactoryInfo() {
			return factoryInfo;
		}
	}
}
