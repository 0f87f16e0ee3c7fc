/*
 * Builds one report for each distinct catalog card used in an ensemble, paired with how many times
 * it is used. getPluginReports has countCards walk the ensemble's elements, plus the connection
 * points of each module, and tally cards through addCard. It then turns each tally entry into a
 * report through create. Every data field carries XMLElementName, so Visitable's traversal sends
 * each field to the renderer as a data-only element.
 */
package com.torrazo.sopcreport;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IElement;
import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.librarianinterfaces.ICatalogCardFactory;
import com.torrazo.sopclibrary.conan.Analyzer;
import com.torrazo.sopclibrary.conan.Catalog;
import com.torrazo.sopclibrary.conan.Conan;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcmodel.util.Version;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import smirnoff.XMLElementName;

public class PluginReport extends Visitable {
	@XMLElementName(value="instanceCount")
	public int instanceCount;
	@XMLElementName(value="name")
	public String name;
	@XMLElementName(value="type")
	public String type;
	@XMLElementName(value="subtype")
	public String subtype;
	@XMLElementName(value="displayName")
	public String displayName;
	@XMLElementName(value="version")
	public String version;
	@XMLElementName(value="pluginFile")
	public String pluginFile;
	@XMLElementName(value="pluginFactory")
	public String pluginFactory;


	/**
	 * Name, type, subtype, display name, version and count always come from the card and the
	 * caller. pluginFile and pluginFactory stay null unless a Conan is given and its lookup
	 * returns card info.
	 */
	public static PluginReport create(ICatalogCard card, int instanceCount, Conan conan) {
		PluginReport pr = new PluginReport();
		Catalog.CardInfo cardInfo = null;
		if (conan != null) {
			cardInfo = conan.getCardInfo(card);
		}
		pr.name = card.getName();
		pr.type = class2Name(card.getType());
		pr.subtype = class2Name(card.getSubtype());
		pr.displayName = card.getDisplayName();
		pr.version = Version.toString(card.getVersion());
		pr.instanceCount = instanceCount;
		if (cardInfo != null) {
			pr.pluginFile = cardInfo.getCardFile();
			Analyzer.FactoryInfo factoryInfo = cardInfo.getFactoryInfo();
			if (factoryInfo != null) {
				ICatalogCardFactory factory = factoryInfo.getFactory();
				if (factory != null) {
					// Only the factory's simple class name is kept, without its package.
					pr.pluginFactory = factory.getClass().getSimpleName();
				}
			}
		}
		return pr;
	}

	/**
	 * A missing class becomes an empty string, so type and subtype are never null in the report.
	 */
	private static String class2Name(Class<?> clazz) {
		if (clazz == null) {
			return "";
		}
		return clazz.getName();
	}

	/**
	 * Tallies by the map's key equality, so equal cards share one count: the first add stores 1,
	 * and three adds of the same card leave 3.
	 */
	private static void addCard(Map<ICatalogCard, Integer> cards, ICatalogCard card) {
		Integer count = cards.get(card);
		if (count == null) {
			count = 0;
		}
		count += 1;
		cards.put(card, count);
	}

	/**
	 * Counts each element's class. For modules it also counts the class of every connection point.
	 * Elements without a class are skipped entirely, so their connection points are not counted
	 * either; a connection point without a class is skipped too.
	 */
	private static Map<ICatalogCard, Integer> countCards(Ensemble ensemble) {
		Map<ICatalogCard, Integer> cards = new HashMap<ICatalogCard, Integer>();
		List<IElement> elements = ensemble.getElements(null, true);
		for (IElement element : elements) {
			IElementClass ec = element.getElementClass();
			if (ec == null) {
				continue;
			}
			addCard(cards, ec);
			if (element instanceof IModule) {
				Collection<IConnectionPoint> points = ((IModule)element).getConnectionPoints();
				for (IConnectionPoint p : points) {
					ec = p.getElementClass();
					if (ec != null) {
						addCard(cards, ec);
					}
				}
			}
		}
		return cards;
	}

	/**
	 * One report per distinct card. Order follows HashMap iteration and is not defined, and an
	 * ensemble with no classed elements yields an empty list.
	 */
	public static List<PluginReport> getPluginReports(Ensemble ensemble, Conan conan) {
		List<PluginReport> pluginReports = new ArrayList<PluginReport>();
		Map<ICatalogCard, Integer> cards = countCards(ensemble);
		for (Map.Entry<ICatalogCard, Integer> cardEntry : cards.entrySet()) {
			pluginReports.add(create(cardEntry.getKey(), cardEntry.getValue(), conan));
		}
		return pluginReports;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getInstanceCount() {
		return instanceCount;
	}

	public String getName() {
		return name;
	}

	public String getPluginFactory() {
		return pluginFactory;
	}

	public String getPluginFile() {
		return pluginFile;
	}

	public String getSubtype() {
		return subtype;
	}

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

}
