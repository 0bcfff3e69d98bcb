package kz.mellavia.excel.util;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.poi.util.XMLHelper;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Stands in for org.apache.poi.util.SAXHelper, which POI 5 no longer has.
 */
public final class SAXHelper {

    private SAXHelper() {
    }

    public static XMLReader newXMLReader() throws SAXException, ParserConfigurationException {
        return XMLHelper.newXMLReader();
    }
}
