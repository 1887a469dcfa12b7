/*
 * Parses an answer of month package names: the bytes are inflated and parsed as XML, and the value
 * of each package_name element goes in order to the list and the listener.
 */
package com.veldero.reader.bo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import com.veldero.reader.util.DomUtil;

/** The month packages of an answer (deflated XML, package_name elements). */
public class MonthPackageStruct {

	public interface ParseMonthPackageListener {
		void onParseMonthPackage(String name);
	}

	private final List<String> names = new ArrayList<String>();

	public MonthPackageStruct(byte[] response, ParseMonthPackageListener listener, int type) {
		try {
			// Inflater(false) expects zlib-wrapped data, as for the shelf answer.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InflaterInputStream(new ByteArrayInputStream(response), new Inflater(false)));
			int n = doc.getElementsByTagName("package_name").getLength();
			for (int i = 0; i < n; i++) {
				String name = DomUtil.getElementValue(doc, "package_name", i);
				names.add(name);
				if (listener != null) {
					listener.onParseMonthPackage(name);
				}
			}
		} catch (Exception e) {
			// Failures are only printed: the names parsed so far stay in the list and construction
			// succeeds.
			e.printStackTrace();
		}
	}

	public List<String> getNames() {
		return names;
	}
}
