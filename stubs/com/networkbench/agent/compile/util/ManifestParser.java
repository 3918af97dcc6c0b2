package com.networkbench.agent.compile.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the Tingyun build agent's manifest parser, outside code that cannot be had: reads an
 * AndroidManifest.xml with the JDK's DOM parser into the model, the package and each activity's
 * full class name (a name starting with '.' or without a dot is taken inside the package).
 */
public class ManifestParser {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public ManifestParser(File file, WiredWifiScanDialog model) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(file);
		Element root = document.getDocumentElement();
		if (!"manifest".equals(root.getTagName())) {
			throw new IllegalArgumentException(file + " is not an AndroidManifest.xml");
		}
		String packageName = root.getAttribute("package");
		model.setPackageName(packageName);
		NodeList activities = root.getElementsByTagName("activity");
		for (int i = 0; i < activities.getLength(); i++) {
			String name = ((Element) activities.item(i)).getAttributeNS(ANDROID_NS, "name");
			if (name.length() == 0) {
				continue;
			}
			if (name.startsWith(".")) {
				name = packageName + name;
			} else if (name.indexOf('.') < 0) {
				name = packageName + "." + name;
			}
			model.addActivity(name);
		}
	}
}
