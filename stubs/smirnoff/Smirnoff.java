/* Stand-in for the smirnoff XML binding library: only what the reports call. */
package smirnoff;

import java.io.File;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes annotated classes as XML, and describes them for a schema writer.
 */
public class Smirnoff {

	public enum SItemKind {
		ATTRIBUTE, SIMPLE_ELEMENT, COMPLEX_ELEMENT
	}

	/** One attribute or element of a class: a complex element lists what it contains. */
	public static class SItemDescription {
		public String name;
		public String desc;
		public SItemKind kind;
		public Class<?> associatedJavaClass;
		public List<SItemContentItem> contents = new ArrayList<SItemContentItem>();
	}

	/** A contained item, under the attribute or element name it has in its container. */
	public static class SItemContentItem {
		public String name;
		public SItemDescription element;

		public SItemContentItem(String name, SItemDescription element) {
			this.name = name;
			this.element = element;
		}
	}

	/** The class examineClass makes its descriptions of; a subclass of SItemDescription. */
	public static Class<?> itemDescPrototype = SItemDescription.class;

	/** The fields of the class and its superclasses, the biggest superclass's first. */
	public static Field[] getFieldsSuperclassFirst(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			fields.addAll(0, Arrays.asList(c.getDeclaredFields()));
		}
		return fields.toArray(new Field[0]);
	}

	/**
	 * Describes the class as a complex element named after the class. Lists become complex
	 * elements, other element fields simple elements and attribute fields attributes, each named
	 * after its field. A class already in known is not described again, so a class that contains
	 * itself gives a description that contains itself.
	 */
	public static SItemDescription examineClass(List<SItemDescription> known, Class<?> clazz)
			throws ReflectiveOperationException {
		for (SItemDescription d : known) {
			if (d.associatedJavaClass == clazz) {
				return d;
			}
		}
		SItemDescription desc = describe(clazz.getSimpleName(), SItemKind.COMPLEX_ELEMENT, clazz);
		known.add(desc);
		for (Field f : getFieldsSuperclassFirst(clazz)) {
			XMLElementListType listAnn = f.getAnnotation(XMLElementListType.class);
			XMLElementName elemAnn = f.getAnnotation(XMLElementName.class);
			XMLAttributeName attrAnn = f.getAnnotation(XMLAttributeName.class);
			if (listAnn != null) {
				for (Class<?> type : listAnn.value()) {
					desc.contents.add(new SItemContentItem(elemAnn.value(), examineClass(known, type)));
				}
			} else if (elemAnn != null) {
				SItemDescription simple = describe(f.getName(), SItemKind.SIMPLE_ELEMENT, f.getType());
				desc.contents.add(new SItemContentItem(elemAnn.value(), simple));
			} else if (attrAnn != null) {
				SItemDescription attr = describe(f.getName(), SItemKind.ATTRIBUTE, f.getType());
				desc.contents.add(new SItemContentItem(attrAnn.value(), attr));
			}
		}
		return desc;
	}

	private static SItemDescription describe(String name, SItemKind kind, Class<?> clazz)
			throws ReflectiveOperationException {
		SItemDescription desc = (SItemDescription)itemDescPrototype.getDeclaredConstructor().newInstance();
		desc.name = name;
		desc.kind = kind;
		desc.associatedJavaClass = clazz;
		return desc;
	}

	/**
	 * Writes the object as markup, adding no whitespace. The class's XMLElementName is its tag (a
	 * class without one writes its content alone), non-null attribute fields its attributes; its
	 * content is a data element for each element field, and for each XML field a string as text,
	 * a list item by item, another object as its element. A class with no content fields is
	 * written self-closed, any other with an end tag.
	 */
	public static String structToXml(Object o) {
		try {
			XMLElementName tag = o.getClass().getAnnotation(XMLElementName.class);
			StringBuilder attrs = new StringBuilder();
			StringBuilder content = new StringBuilder();
			boolean holdsContent = false;
			for (Field f : getFieldsSuperclassFirst(o.getClass())) {
				XMLAttributeName attrAnn = f.getAnnotation(XMLAttributeName.class);
				XMLElementName elemAnn = f.getAnnotation(XMLElementName.class);
				if (attrAnn == null && elemAnn == null && !f.isAnnotationPresent(XML.class)) {
					continue;
				}
				Object val = f.get(o);
				if (attrAnn != null) {
					if (val != null) {
						attrs.append(' ').append(attrAnn.value()).append("=\"").append(escape(val.toString())).append('"');
					}
				} else if (elemAnn != null) {
					holdsContent = true;
					if (val != null) {
						content.append('<').append(elemAnn.value()).append('>').append(escape(val.toString()))
							.append("</").append(elemAnn.value()).append('>');
					}
				} else {
					holdsContent = true;
					if (val instanceof String) {
						content.append(escape((String)val));
					} else if (val instanceof Iterable) {
						for (Object item : (Iterable<?>)val) {
							content.append(structToXml(item));
						}
					} else if (val != null) {
						content.append(structToXml(val));
					}
				}
			}
			if (tag == null) {
				return content.toString();
			}
			if (!holdsContent) {
				return "<" + tag.value() + attrs + "/>";
			}
			return "<" + tag.value() + attrs + ">" + content + "</" + tag.value() + ">";
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
	}

	/** Markup characters and all beyond ASCII become character references. */
	private static String escape(String s) {
		StringBuilder sb = new StringBuilder();
		s.codePoints().forEach(c -> {
			if (c == '&' || c == '<' || c == '>' || c == '"' || c > 126) {
				sb.append("&#").append(c).append(';');
			} else {
				sb.appendCodePoint(c);
			}
		});
		return sb.toString();
	}

	/**
	 * Reads an XML file into a new instance of the class. The root's own name is not checked;
	 * each child element fills the field whose XMLElementName it bears, a list field getting a new
	 * item of its first XMLElementListType. Comments and elements that name no field are skipped.
	 * A data element whose text is null sets an object field to null.
	 */
	public static <T> T xmlToStruct(File file, Class<T> clazz) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			return clazz.cast(read(root, clazz));
		} catch (Exception ex) {
			throw new RuntimeException("Cannot read " + file, ex);
		}
	}

	@SuppressWarnings("unchecked")
	private static Object read(Element el, Class<?> clazz) throws ReflectiveOperationException {
		Object o = clazz.getDeclaredConstructor().newInstance();
		Field[] fields = getFieldsSuperclassFirst(clazz);
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element child = (Element)n;
			for (Field f : fields) {
				XMLElementName elemAnn = f.getAnnotation(XMLElementName.class);
				if (elemAnn == null || !elemAnn.value().equals(child.getTagName())) {
					continue;
				}
				XMLElementListType listAnn = f.getAnnotation(XMLElementListType.class);
				if (listAnn != null) {
					((List<Object>)f.get(o)).add(read(child, listAnn.value()[0]));
				} else {
					f.set(o, fromText(f.getType(), child.getTextContent()));
				}
			}
		}
		return o;
	}

	/** Strings are taken as they are, other types through their valueOf(String). */
	private static Object fromText(Class<?> type, String text) throws ReflectiveOperationException {
		if (!type.isPrimitive() && text.equals("null")) {
			return null;
		}
		if (type == String.class) {
			return text;
		}
		Class<?> boxed = MethodType.methodType(type).wrap().returnType();
		return boxed.getMethod("valueOf", String.class).invoke(null, text);
	}
}
