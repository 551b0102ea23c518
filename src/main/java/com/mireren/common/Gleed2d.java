/*
 * Static helpers that parse an XML level file into a DOM tree and read values from its elements.
 * openDocument returns the root element. The other methods take that root, or an Item element
 * found by findItemByName, and read its position, rotation, asset name or custom properties.
 * Lookups take the first matching tag in document order, and no state is kept between calls.
 */
package com.mireren.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Gleed2d {

	/**
	 * Reads the internal file as a string and parses its UTF-8 bytes, building a new document on
	 * each call.
	 */
	public static org.w3c.dom.Element openDocument(String path) throws ParserConfigurationException, SAXException,
			IOException {
		FileHandle handle = Gdx.files.internal(path);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		String text = handle.readString();
		InputStream is = new ByteArrayInputStream(text.getBytes("UTF-8"));
		Document doc = db.parse(is);
		return doc.getDocumentElement();
	}

	public static Vector2 getPos(org.w3c.dom.Element item) {
		// Takes the first Position descendant. X and Y must be integer text, since a value such as
		// 12.5 makes parseInt throw NumberFormatException.
		Element position = (Element) item.getElementsByTagName("Position").item(0);
		int x = Integer.parseInt(position.getElementsByTagName("X").item(0).getTextContent());
		// A Y of 120 in the file gives -120 here.
		int y = -Integer.parseInt(position.getElementsByTagName("Y").item(0).getTextContent()); // Y
																								// is
																								// upsidedown?
		return new Vector2(x, y);
	}

	/**
	 * Parses the text of the first Rotation descendant as a float, with no unit conversion.
	 */
	public static float getRotation(org.w3c.dom.Element item) {
		Element rotation_element = (Element) item.getElementsByTagName("Rotation").item(
				0);
		String str_value = rotation_element.getTextContent();
		return Float.parseFloat(str_value);
	}

	public static String getAssetName(org.w3c.dom.Element item) {
		Node assetNameNode = item.getElementsByTagName("asset_name").item(0);
		return assetNameNode == null ? null : assetNameNode.getTextContent();
	}

	/**
	 * Uses the first CustomProperties descendant in document order and returns the text of its
	 * first Property whose Name matches. Returns null when either is absent.
	 */
	public static String getCustomProperty(org.w3c.dom.Element element, String propertyName) {
		String result = null;
		NodeList customProperties = element.getElementsByTagName("CustomProperties");
		if (customProperties.getLength() == 0) return result;
		NodeList properties = ((Element) customProperties.item(0)).getElementsByTagName("Property");
		for (int i = 0; i < properties.getLength(); i++) {
			Element property = (Element) properties.item(i);
			if (propertyName.equals(property.getAttribute("Name"))) return property.getTextContent();
		}
		return result;
	}

	/**
	 * Unlike getCustomProperty, this expects a CustomProperties descendant to exist. It returns
	 * every Property inside it as a name and text pair, in document order.
	 */
	public static LinkedList<Custom_Property> get_Custom_Properties(org.w3c.dom.Element element) {
		LinkedList<Custom_Property> properties = new LinkedList<Custom_Property>();
		
		Element customProperties = (Element) element.getElementsByTagName("CustomProperties").item(0);
		NodeList properties_Nodes = customProperties.getElementsByTagName("Property");
		for (int i = 0; i < properties_Nodes.getLength(); i++) {
			Element property = (Element) properties_Nodes.item(i);
			String name = property.getAttribute("Name");
			String value = property.getTextContent();
			properties.add(new Custom_Property(name, value));
		}
		return properties;
	}

	/**
	 * Scans every Item descendant in document order and returns the first whose Name attribute
	 * equals name, or null. name must not be null.
	 */
	public static org.w3c.dom.Element findItemByName(org.w3c.dom.Element root, String name) {
		NodeList items = root.getElementsByTagName("Item");
		org.w3c.dom.Element item;
		for (int i = 0; i < items.getLength(); i++) {
			item = (Element) items.item(i);
			String item_name = item.getAttribute("Name");
			if (name.equals(item_name)) return item;
		}
		return null;
	}
	/**
	 * Looks only at direct children, so CustomProperties blocks of nested items are skipped.
	 * Spaces, line feeds and carriage returns are stripped from the match, so " 1 2\n" yields
	 * "12".
	 */
	public static String getLevelCustomProperty(org.w3c.dom.Element element, String propertyName) {
		String result = null;
		NodeList levelChilds=element.getChildNodes();
		// get the first CustomProperties
		Element customPropertiesElement=null;
		for(int i = 0;i<levelChilds.getLength();i++){
			if("CustomProperties".equals(levelChilds.item(i).getNodeName())){
				customPropertiesElement=(Element) levelChilds.item(i);
				break;
			}
		}
		if(customPropertiesElement==null)
			return result;
		NodeList properties = customPropertiesElement.getElementsByTagName("Property");
		for (int i = 0; i < properties.getLength(); i++) {
			Element property = (Element) properties.item(i);
			if (propertyName.equals(property.getAttribute("Name")))
				return property.getTextContent().replaceAll("[ \n\r]", "");
		}
		return result;
	}
	public static class Custom_Property {
		public final String name;
		public final String value;
		public Custom_Property(String name,String value){
			this.name=name;
			this.value=value;
		}
	}
}
