package com.veldero.reader.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Reads the book server's XML answers: the index-th element of a tag, its text or an attribute. */
public class DomUtil {

	public static String getElementValue(Document doc, String tag, int index) {
		return getElementValue(doc, tag, index, null);
	}

	public static String getElementValue(Document doc, String tag, int index, String otherwise) {
		NodeList list = doc.getElementsByTagName(tag);
		if (index >= list.getLength()) {
			return otherwise;
		}
		return list.item(index).getTextContent().trim();
	}

	public static String getElementAttr(Document doc, String tag, String attr) {
		NodeList list = doc.getElementsByTagName(tag);
		return list.getLength() == 0 ? null : ((Element) list.item(0)).getAttribute(attr);
	}
}
