/**
 * Places every JAXB type in this package into one shared XML namespace.
 */
@XmlSchema(namespace = "http://www.lorvelix.kz/async")
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlSchema;
